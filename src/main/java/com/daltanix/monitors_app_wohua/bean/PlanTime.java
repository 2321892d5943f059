/*
 * Holds a daily start and end time in minutes, as the 24 * 60 day length implies, and judges
 * whether the span crosses midnight and lasts at least 15 minutes.
 */
package com.daltanix.monitors_app_wohua.bean;

public class PlanTime {
    public int stime = -1;
    public int etime = -1;
    public boolean active = false;
    public boolean isOverDay = false;//是否跨天

    public PlanTime(int stime, int etime, boolean active) {
        this.stime = stime;
        this.etime = etime;
        this.active = active;
        // Equal times count as same-day, giving a zero-length span.
        if (this.stime <= this.etime) {
            isOverDay = false;//不跨天
        } else {
            isOverDay = true;//跨天
        }
    }

    //给boo变量赋值
    public void isOverDay_fuzhi() {
        // Call after changing stime or etime so isOverDay matches them again.
        if (this.stime <= this.etime) {
            isOverDay = false;
        } else {
            isOverDay = true;
        }
    }

    //当前计划时间是否不小于15分钟  是否有效
    public boolean isPlanTimeActive() {
        if (isOverDay) {//当前计划时间 跨天
            // A wrapping span adds the rest of the day, e.g. 1430 to 10 gives 1440-1430+10=20,
            // which passes.
            if ((24 * 60 - this.stime + this.etime) >= 15) {
                return true;
            } else {
                return false;
            }
        } else {//不跨天
            if ((this.etime - this.stime) >= 15) {
                return true;
            } else {
                return false;
            }
        }
    }

}
