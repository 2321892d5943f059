/*
 * Builds and parses a binary frame made of a 14-byte header, a table of 4-byte buffer lengths, and
 * the buffers' bytes laid end to end. To send, a caller creates the object with the header values
 * and a bufNum, fills the length table with a setBuflens overload and the payload with a setBufs
 * overload, then calls encode, which fills resultBuf. To receive, decode checks the header and
 * rebuilds an instance whose getBuflens(index) and getBufs(index) slice out single buffers. bufNum
 * ties the header, the length table and the payload together, so all three must agree.
 */
package com.daltanix.monitors_app_wohua.bean;

import com.daltanix.monitors_app_wohua.util.DataConvert;

/**
 * 新的11协议-结构消息
 *
 */
public class Message11 {
    // 头14字节: tag(2) + msglen(4) + ver(2) + cmd(2) + bufNum(4)，随后是每个buf的长度(各4字节)，最后是各buf的内容

    private short tag;   
    /**
     * Total frame size in bytes including the header; decode reads it from bytes 2 to 5 and encode
     * recomputes it.
     */
    private int msglen;  
    /**
     * Written as 2 bytes at offset 6 of the frame, with cmd following at offset 8.
     */
    private short ver;   
    private short cmd;   
    /**
     * Number of buffers; it sizes the length table at 4 bytes per entry in encode and in the
     * setBuflens overloads, and decode accepts only 0 to 8.
     */
    public int bufNum;   
    /**
     * Length table: entry i occupies bytes i*4 to i*4+3. It stays null until a setBuflens overload
     * runs.
     */
    byte[ ] buflens = null; 
    /**
     * All buffers joined in order; buffer i starts at the sum of the lengths of buffers 0 to i-1.
     */
    byte[ ] bufs = null;	 
    /**
     * Filled by encode with the whole frame; null before the first encode.
     */
    public byte[] resultBuf = null;

    /**
     * 构造方法，传进来的就是头14字节啦！
     * @param tag
     * @param msglen
     * @param ver
     * @param cmd
     * @param bufNum
     */
    public Message11(short tag, int msglen, short ver, short cmd, int bufNum) {
        super();
        this.tag = tag;
        // msglen is kept as given here, but encode replaces it with the computed size.
        this.msglen = msglen;
        this.ver = ver;
        this.cmd = cmd;
        this.bufNum = bufNum;
    }

    /**
     * 获取标号
     * @return
     */
    public short getTag() {
        return tag;
    }

    /**
     * 设置标号
     * @param tag
     */
    public void setTag(short tag) {
        this.tag = tag;
    }

    /**
     * 获取消息长度
     * @return
     */
    public int getMsglen() {
        return msglen;
    }

    /**
     * 设置消息长度
     * @param msglen
     */
    public void setMsglen(int msglen) {
        this.msglen = msglen;
    }

    /**
     * 获取版本
     * @return
     */
    public short getVer() {
        return ver;
    }

    /**
     * 设置版本
     * @param ver
     */
    public void setVer(short ver) {
        this.ver = ver;
    }

    /**
     * 获取命令
     * @return
     */
    public short getCmd() {
        return cmd;
    }

    /**
     * 设置命令
     * @param cmd
     */
    public void setCmd(short cmd) {
        this.cmd = cmd;
    }

    /**
     * 获取buf的个数
     * @return
     */
    public int getBufNum() {
        return bufNum;
    }

    /**
     * 设置buf的个数
     * @param bufNum
     */
    public void setBufNum(int bufNum) {
        // Set this before calling a setBuflens overload, because the table array is sized from
        // bufNum at that moment.
        this.bufNum = bufNum;
    }

    /**
     * 获取所有buf的长度字节，每个buf的长度占4字节
     * @return
     */
    public byte[] getBuflens() {
        // Returns the internal table array itself, not a copy.
        return buflens;
    }

    /**
     * 获取某一个buf的长度
     * @param index
     * @return
     */
    public int getBuflens(int index) {
        // Copies the four length bytes of entry index, e.g. index 2 takes buflens[8..11]; an index
        // past the table throws ArrayIndexOutOfBoundsException and a null table throws
        // NullPointerException.
        byte[] len4_ = new byte[4];
        for (int i = index * 4; i < index * 4 + 4; i++) {
            len4_[i - index * 4] = buflens[i];    //取第index个buf对应的4个长度字节
        }
        return DataConvert.byteToInt2(len4_);
    }

    /**
     * 获取所有buf组成的数组
     * @return
     */
    public byte[] getBufs() {
        return bufs;
    }

    /**
     * 取出buf列表中的第index个buf
     * @param index
     * @return
     */
    public byte[] getBufs(int index) {
        // Finds buffer index by summing the lengths of all earlier entries: with lengths 3, 5 and
        // 2, index 2 starts at 3+5=8 and copies bufs[8] and bufs[9].
        int tmpbuflen = getBuflens(index);
        // Kept as long so the running sum of int lengths cannot wrap around before the bounds
        // check.
        long tmpbufPrelen = 0;
        for (int i = 0; i < index; i++) {
            tmpbufPrelen = tmpbufPrelen + getBuflens(i);
        }
        // Rejects a negative length or offset, or a slice running past the payload, before
        // copying, so a length table that disagrees with the payload surfaces as
        // IndexOutOfBoundsException.
        if (tmpbuflen < 0 || tmpbufPrelen < 0 || tmpbufPrelen + tmpbuflen > bufs.length) {
            throw new IndexOutOfBoundsException();
        }
        // Returns a new array, so changes to the result do not touch bufs.
        byte[] tmpbufidx = new byte[tmpbuflen];
        System.arraycopy(bufs, (int) tmpbufPrelen, tmpbufidx, 0, tmpbuflen);
        return tmpbufidx;
    }

    /**
     * 从int参数中获得buflen
     * @param buf1len
     */
    public void setBuflens(int buf1len) {
        // The single-entry table becomes the array returned by intToBytes2, replacing the one just
        // allocated.
        buflens = new byte[bufNum*4];
        buflens = DataConvert.intToBytes2(buf1len);
    }

    /**
     * Each overload writes entry k at offset k*4 of a table sized bufNum*4, so bufNum must be at
     * least the argument count or arraycopy throws; a larger bufNum leaves trailing zero entries.
     */
    public void setBuflens(int buf1len, int buf2len) {
        buflens = new byte[bufNum*4];
        byte[] tmpbuf1 = DataConvert.intToBytes2(buf1len);
        byte[] tmpbuf2 = DataConvert.intToBytes2(buf2len);

        System.arraycopy(tmpbuf1, 0, buflens, 0, 4);
        System.arraycopy(tmpbuf2, 0, buflens, 4, 4);
    }

    public void setBuflens(int buf1len, int buf2len, int buf3len) {
        buflens = new byte[bufNum*4];
        byte[] tmpbuf1 = DataConvert.intToBytes2(buf1len);
        byte[] tmpbuf2 = DataConvert.intToBytes2(buf2len);
        byte[] tmpbuf3 = DataConvert.intToBytes2(buf3len);

        System.arraycopy(tmpbuf1, 0, buflens, 0, 4);
        System.arraycopy(tmpbuf2, 0, buflens, 4, 4);
        System.arraycopy(tmpbuf3, 0, buflens, 8, 4);
    }

    public void setBuflens(int buf1len, int buf2len, int buf3len, int buf4len) {
        buflens = new byte[bufNum*4];
        byte[] tmpbuf1 = DataConvert.intToBytes2(buf1len);
        byte[] tmpbuf2 = DataConvert.intToBytes2(buf2len);
        byte[] tmpbuf3 = DataConvert.intToBytes2(buf3len);
        byte[] tmpbuf4 = DataConvert.intToBytes2(buf4len);
        System.arraycopy(tmpbuf1, 0, buflens, 0, 4);
        System.arraycopy(tmpbuf2, 0, buflens, 4, 4);
        System.arraycopy(tmpbuf3, 0, buflens, 8, 4);
        System.arraycopy(tmpbuf4, 0, buflens, 12, 4);
    }

    public void setBuflens(int buf1len, int buf2len, int buf3len, int buf4len, int buf5len) {
        buflens = new byte[bufNum*4];
        byte[] tmpbuf1 = DataConvert.intToBytes2(buf1len);
        byte[] tmpbuf2 = DataConvert.intToBytes2(buf2len);
        byte[] tmpbuf3 = DataConvert.intToBytes2(buf3len);
        byte[] tmpbuf4 = DataConvert.intToBytes2(buf4len);
        byte[] tmpbuf5 = DataConvert.intToBytes2(buf5len);
        System.arraycopy(tmpbuf1, 0, buflens, 0, 4);
        System.arraycopy(tmpbuf2, 0, buflens, 4, 4);
        System.arraycopy(tmpbuf3, 0, buflens, 8, 4);
        System.arraycopy(tmpbuf4, 0, buflens, 12, 4);
        System.arraycopy(tmpbuf5, 0, buflens, 16, 4);
    }

    public void setBuflens(int buf1len, int buf2len, int buf3len, int buf4len, int buf5len, int buf6len) {
        buflens = new byte[bufNum*4];
        byte[] tmpbuf1 = DataConvert.intToBytes2(buf1len);
        byte[] tmpbuf2 = DataConvert.intToBytes2(buf2len);
        byte[] tmpbuf3 = DataConvert.intToBytes2(buf3len);
        byte[] tmpbuf4 = DataConvert.intToBytes2(buf4len);
        byte[] tmpbuf5 = DataConvert.intToBytes2(buf5len);
        byte[] tmpbuf6 = DataConvert.intToBytes2(buf6len);
        System.arraycopy(tmpbuf1, 0, buflens, 0, 4);
        System.arraycopy(tmpbuf2, 0, buflens, 4, 4);
        System.arraycopy(tmpbuf3, 0, buflens, 8, 4);
        System.arraycopy(tmpbuf4, 0, buflens, 12, 4);
        System.arraycopy(tmpbuf5, 0, buflens, 16, 4);
        System.arraycopy(tmpbuf6, 0, buflens, 20, 4);
    }

    public void setBuflens(int buf1len, int buf2len, int buf3len, int buf4len, int buf5len, int buf6len, int buf7len) {
        buflens = new byte[bufNum*4];
        byte[] tmpbuf1 = DataConvert.intToBytes2(buf1len);
        byte[] tmpbuf2 = DataConvert.intToBytes2(buf2len);
        byte[] tmpbuf3 = DataConvert.intToBytes2(buf3len);
        byte[] tmpbuf4 = DataConvert.intToBytes2(buf4len);
        byte[] tmpbuf5 = DataConvert.intToBytes2(buf5len);
        byte[] tmpbuf6 = DataConvert.intToBytes2(buf6len);
        byte[] tmpbuf7 = DataConvert.intToBytes2(buf7len);
        System.arraycopy(tmpbuf1, 0, buflens, 0, 4);
        System.arraycopy(tmpbuf2, 0, buflens, 4, 4);
        System.arraycopy(tmpbuf3, 0, buflens, 8, 4);
        System.arraycopy(tmpbuf4, 0, buflens, 12, 4);
        System.arraycopy(tmpbuf5, 0, buflens, 16, 4);
        System.arraycopy(tmpbuf6, 0, buflens, 20, 4);
        System.arraycopy(tmpbuf7, 0, buflens, 24, 4);
    }

    /**
     * The eight-argument form is the largest, matching the highest bufNum decode accepts.
     */
    public void setBuflens(int buf1len, int buf2len, int buf3len, int buf4len,
                           int buf5len, int buf6len, int buf7len, int buf8len) {
        buflens = new byte[bufNum*4];
        byte[] tmpbuf1 = DataConvert.intToBytes2(buf1len);
        byte[] tmpbuf2 = DataConvert.intToBytes2(buf2len);
        byte[] tmpbuf3 = DataConvert.intToBytes2(buf3len);
        byte[] tmpbuf4 = DataConvert.intToBytes2(buf4len);
        byte[] tmpbuf5 = DataConvert.intToBytes2(buf5len);
        byte[] tmpbuf6 = DataConvert.intToBytes2(buf6len);
        byte[] tmpbuf7 = DataConvert.intToBytes2(buf7len);
        byte[] tmpbuf8 = DataConvert.intToBytes2(buf8len);
        System.arraycopy(tmpbuf1, 0, buflens, 0, 4);
        System.arraycopy(tmpbuf2, 0, buflens, 4, 4);
        System.arraycopy(tmpbuf3, 0, buflens, 8, 4);
        System.arraycopy(tmpbuf4, 0, buflens, 12, 4);
        System.arraycopy(tmpbuf5, 0, buflens, 16, 4);
        System.arraycopy(tmpbuf6, 0, buflens, 20, 4);
        System.arraycopy(tmpbuf7, 0, buflens, 24, 4);
        System.arraycopy(tmpbuf8, 0, buflens, 28, 4);
    }

    /**
     * Stores the caller's array itself as the payload, so later writes to it change what encode
     * sends.
     */
    public void setBufs(byte[] buf1) {
        bufs = buf1;
    }

    /**
     * 把若干个buf合并到一个数组中
     * @param buf1
     * @param buf2
     */
    public void setBufs(byte[] buf1, byte[] buf2) {
        // Joins in argument order, so buffer order must match the order of the lengths given to
        // setBuflens; a null argument throws NullPointerException.
        bufs = new byte[buf1.length + buf2.length];
        System.arraycopy(buf1, 0, bufs, 0, buf1.length);
        System.arraycopy(buf2, 0, bufs, buf1.length, buf2.length);

    }

    public void setBufs(byte[] buf1, byte[] buf2, byte[] buf3) {
        bufs = new byte[buf1.length + buf2.length + buf3.length];
        System.arraycopy(buf1, 0, bufs, 0, buf1.length);
        System.arraycopy(buf2, 0, bufs, buf1.length, buf2.length);
        System.arraycopy(buf3, 0, bufs, buf1.length + buf2.length, buf3.length);

    }

    public void setBufs(byte[] buf1, byte[] buf2, byte[] buf3, byte[] buf4) {
        bufs = new byte[buf1.length + buf2.length + buf3.length + buf4.length];
        System.arraycopy(buf1, 0, bufs, 0, buf1.length);
        System.arraycopy(buf2, 0, bufs, buf1.length, buf2.length);
        System.arraycopy(buf3, 0, bufs, buf1.length + buf2.length, buf3.length);
        System.arraycopy(buf4, 0, bufs, buf1.length + buf2.length + buf3.length, buf4.length);
    }

    /**
     * The five-buffer form is the largest joining overload; more buffers have to be joined by the
     * caller and passed through the single-array form.
     */
    public void setBufs(byte[] buf1, byte[] buf2, byte[] buf3, byte[] buf4, byte[] buf5) {
        bufs = new byte[buf1.length + buf2.length + buf3.length + buf4.length + buf5.length];
        System.arraycopy(buf1, 0, bufs, 0, buf1.length);
        System.arraycopy(buf2, 0, bufs, buf1.length, buf2.length);
        System.arraycopy(buf3, 0, bufs, buf1.length + buf2.length, buf3.length);
        System.arraycopy(buf4, 0, bufs, buf1.length + buf2.length + buf3.length, buf4.length);
        System.arraycopy(buf5, 0, bufs, buf1.length + buf2.length + buf3.length + buf4.length, buf5.length);
    }

    // 编码
    public void encode() {
        // Frame size is 14 header bytes plus 4 per table entry plus every buffer length read from
        // the table, e.g. two buffers of 3 and 5 bytes give 14+8+8=30.
        int encodeLens = bufNum * 4 + 14;
        for (int i = 0; i < bufNum; i++) {
            // Masking each byte with 0xff stops sign extension, so a byte such as 0x80 adds 128
            // rather than -128 when the length is rebuilt most significant byte first.
            encodeLens = encodeLens + ((buflens[i * 4] & 0xff) << 24) + ((buflens[i * 4 + 1] & 0xff) << 16)
                    + ((buflens[i * 4 + 2] & 0xff) << 8) + (buflens[i * 4 + 3] & 0xff);
        }
        // Replaces the msglen given to the constructor so the header reports the computed frame
        // size.
        setMsglen(encodeLens);
        byte[] tag = DataConvert.shortToByteArray(getTag());
        byte[] msglen = DataConvert.intToBytes2(getMsglen());
        byte[] ver = DataConvert.shortToByteArray(getVer());
        byte[] cmd = DataConvert.shortToByteArray(getCmd());
        byte[] bufnum = DataConvert.intToBytes2(getBufNum());
        // Header layout: tag at 0, msglen at 2, ver at 6, cmd at 8, bufNum at 10, then the table
        // from 14 and the payload right after it.
        resultBuf = new byte[encodeLens];
        System.arraycopy(tag, 0, resultBuf, 0, 2);
        System.arraycopy(msglen, 0, resultBuf, 2, 4);
        System.arraycopy(ver, 0, resultBuf, 6, 2);
        System.arraycopy(cmd, 0, resultBuf, 8, 2);
        System.arraycopy(bufnum, 0, resultBuf, 10, 4);
        // With no bufs, buflens and bufs are null and the frame is the 14-byte header alone.
        if (bufNum > 0) {
            // Needs non-null buflens and bufs, and bufs.length equal to the sum of the table
            // lengths: a longer payload overruns resultBuf and throws, a shorter one leaves zeros
            // at the end.
            System.arraycopy(buflens, 0, resultBuf, 14, buflens.length);
            System.arraycopy(bufs, 0, resultBuf, buflens.length + 14, bufs.length);
        }
    }

    // 解码
    public static Message11 decode(byte[] buf) {
        // Returns null for a null or under-14-byte input, a bufNum outside 0 to 8, or a msglen
        // that cannot hold the length table or exceeds the input; otherwise it copies the bytes
        // between the table and msglen as the payload and ignores anything after msglen.
        int msglen = 0;
        int bufNum;
        if (buf == null || buf.length < 14) {
            return null;
        }
        byte[] tag_ = new byte[2];
        tag_[0] = buf[0];
        tag_[1] = buf[1];
        short tag = (short) DataConvert.byteArrayToShort(tag_);	    //解析唯一标号
        byte[] len_ = new byte[4];
        len_[0] = buf[2];
        len_[1] = buf[3];
        len_[2] = buf[4];
        len_[3] = buf[5];
        msglen = DataConvert.byteToInt2(len_);                      //解析长度
        byte[] ver_ = new byte[2];
        ver_[0] = buf[6];
        ver_[1] = buf[7];
        short ver = (short) DataConvert.byteArrayToShort(ver_);     //解析协议标准
        byte[] cmd_ = new byte[2];
        cmd_[0] = buf[8];
        cmd_[1] = buf[9];
        short cmd = (short) DataConvert.byteArrayToShort(cmd_);     //解析命令号
        byte[] bufNum_ = new byte[4];
        bufNum_[0] = buf[10];
        bufNum_[1] = buf[11];
        bufNum_[2] = buf[12];
        bufNum_[3] = buf[13];
        bufNum = DataConvert.byteToInt2(bufNum_);                   //解析BufNum

        // Only counts 1 to 8 get this check; a bufNum of 0 keeps msglen unchecked, and other
        // counts reach the final else and give null.
        if (bufNum > 0 && bufNum <= 8) {
            int headLen = bufNum * 4 + 14;
            // msglen must cover the header and the whole table, e.g. at least 26 for three
            // buffers, and must not exceed the input, or the copy loops below would read past buf.
            if (msglen < headLen || msglen > buf.length) {
                return null;
            }
        }

        Message11 msg;
        // With no buffers the table and payload stay null, and encode then writes the header
        // alone.
        if (bufNum == 0) {
            msg = new Message11(tag, msglen, ver, cmd, bufNum);     //除了14字节外啥也没有
        } else if (bufNum == 1) {
            // The payload starts right after the table at 14+4*bufNum and ends at msglen, so its
            // size is msglen minus that offset.
            int beforeBuf = bufNum * 4 + 14;                        //解析一组buf(预留开始的空间)
            byte[] bufs11 = new byte[msglen - beforeBuf];           //bufs11的长度 = 串总长度-预留空间
            for (int i = beforeBuf; i < msglen; i++) {
                bufs11[i - beforeBuf] = buf[i];                     //逐个解析bufs11
            }
            msg = new Message11(tag, msglen, ver, cmd, bufNum);     //保存所有的头14字节信息
            // The length is rebuilt inline, most significant byte first, the same way encode reads
            // the table.
            msg.setBuflens(((buf[14] & 0xff) << 24) + ((buf[15] & 0xff) << 16) + ((buf[16] & 0xff) << 8) + (buf[17] & 0xff));
            // Table lengths are not compared with the payload size here; getBufs(index) does that
            // check when a buffer is read.
            msg.setBufs(bufs11);
        } else if (bufNum == 2) {
            int beforeBuf = bufNum * 4 + 14;                        //解析两组buf(预留开始的空间)
            byte[] bufs22 = new byte[msglen - beforeBuf];
            for (int i = beforeBuf; i < msglen; i++) {
                bufs22[i - beforeBuf] = buf[i];                     //逐个解析bufs22
            }
            msg = new Message11(tag, msglen, ver, cmd, bufNum);     //保存所有的头14字节信息
            byte[] len1_ = new byte[4];
            for (int i = 0; i < len1_.length; i++) {
                len1_[i] = buf[i + 14];                             //获取第一个包的长度，长度信息从第15出开始，所以要加14
            }
            byte[] len2_ = new byte[4];
            for (int i = 0; i < len2_.length; i++) {
                len2_[i] = buf[i + 14 + 4];                      //获取第二个包的长度，紧跟在第一个包的长度之后
            }
            // For two to five buffers each entry goes through byteToInt2, here from the four bytes
            // at 14 and at 18.
            msg.setBuflens(DataConvert.byteToInt2((len1_)), DataConvert.byteToInt2((len2_)));
            msg.setBufs(bufs22);
        } else if (bufNum == 3) {
            // Entry k of the table sits at 14+4k, so three buffers read lengths at 14, 18 and 22
            // and the payload begins at 26.
            int beforeBuf = bufNum * 4 + 14;
            byte[] bufs33 = new byte[msglen - beforeBuf];        //解析三组buf(预留开始的空间)
            for (int i = beforeBuf; i < msglen; i++) {
                bufs33[i - beforeBuf] = buf[i];                     //逐个解析bufs33
            }
            msg = new Message11(tag, msglen, ver, cmd, bufNum);     //保存所有的头14字节信息
            byte[] len1_ = new byte[4];
            for (int i = 0; i < len1_.length; i++) {
                len1_[i] = buf[i+14];
            }
            byte[] len2_ = new byte[4];
            for (int i = 0; i < len2_.length; i++) {
                len2_[i] = buf[i+18];
            }
            byte[] len3_ = new byte[4];
            for (int i = 0; i < len3_.length; i++) {
                len3_[i] = buf[i+22];
            }
            msg.setBuflens(DataConvert.byteToInt2((len1_)), DataConvert.byteToInt2((len2_)), DataConvert
                    .byteToInt2((len3_)));
            msg.setBufs(bufs33);
        } else if (bufNum == 4) {
            int beforeBuf = bufNum * 4 + 14;
            byte[] bufs44 = new byte[msglen - beforeBuf];        //解析四组buf(预留开始的空间)
            for (int i = beforeBuf; i < msglen; i++) {
                bufs44[i - beforeBuf] = buf[i];                     //逐个解析bufs44
            }
            msg = new Message11(tag, msglen, ver, cmd, bufNum);     //保存所有的头14字节信息
            byte[] len1_ = new byte[4];
            for (int i = 0; i < len1_.length; i++) {
                len1_[i] = buf[i+14];
            }
            byte[] len2_ = new byte[4];
            for (int i = 0; i < len2_.length; i++) {
                len2_[i] = buf[i+18];
            }
            byte[] len3_ = new byte[4];
            for (int i = 0; i < len3_.length; i++) {
                len3_[i] = buf[i+22];
            }
            byte[] len4_ = new byte[4];
            for (int i = 0; i < len4_.length; i++) {
                len4_[i] = buf[i+26];
            }
            msg.setBuflens(DataConvert.byteToInt2((len1_)), DataConvert.byteToInt2((len2_)), DataConvert
                    .byteToInt2((len3_)), DataConvert.byteToInt2((len4_)));
            msg.setBufs(bufs44);
        } else if (bufNum == 5) {
            int beforeBuf = bufNum * 4 + 14;
            byte[] bufs55 = new byte[msglen - beforeBuf];        //解析五组buf(预留开始的空间)
            for (int i = beforeBuf; i < msglen; i++) {
                bufs55[i - beforeBuf] = buf[i];                     //逐个解析bufs55
            }
            msg = new Message11(tag, msglen, ver, cmd, bufNum);     //保存所有的头14字节信息
            byte[] len1_ = new byte[4];
            for (int i = 0; i < len1_.length; i++) {
                len1_[i] = buf[i+14];
            }
            byte[] len2_ = new byte[4];
            for (int i = 0; i < len2_.length; i++) {
                len2_[i] = buf[i+18];
            }
            byte[] len3_ = new byte[4];
            for (int i = 0; i < len3_.length; i++) {
                len3_[i] = buf[i+22];
            }
            byte[] len4_ = new byte[4];
            for (int i = 0; i < len4_.length; i++) {
                len4_[i] = buf[i+26];
            }
            byte[] len5_ = new byte[4];
            for (int i = 0; i < len5_.length; i++) {
                len5_[i] = buf[i+30];
            }
            msg.setBuflens(DataConvert.byteToInt2((len1_)), DataConvert.byteToInt2((len2_)), DataConvert
                            .byteToInt2((len3_)), DataConvert.byteToInt2((len4_)),
                    DataConvert.byteToInt2((len5_)));
            msg.setBufs(bufs55);
        } else if (bufNum == 6) {
            int beforeBuf = bufNum * 4 + 14;
            byte[] bufs66 = new byte[msglen - beforeBuf];        //解析六组buf(预留开始的空间)
            for (int i = beforeBuf; i < msglen; i++) {
                bufs66[i - beforeBuf] = buf[i];                     //逐个解析bufs66
            }
            msg = new Message11(tag, msglen, ver, cmd, bufNum);
            // Six to eight buffers rebuild each table entry inline from the four bytes at 14+4k,
            // most significant first.
            msg.setBuflens(((buf[14] & 0xff) << 24) + ((buf[15] & 0xff) << 16) + ((buf[16] & 0xff) << 8) + (buf[17] & 0xff),
                    ((buf[18] & 0xff) << 24) + ((buf[19] & 0xff) << 16) + ((buf[20] & 0xff) << 8) + (buf[21] & 0xff),
                    ((buf[22] & 0xff) << 24) + ((buf[23] & 0xff) << 16) + ((buf[24] & 0xff) << 8) + (buf[25] & 0xff),
                    ((buf[26] & 0xff) << 24) + ((buf[27] & 0xff) << 16) + ((buf[28] & 0xff) << 8) + (buf[29] & 0xff),
                    ((buf[30] & 0xff) << 24) + ((buf[31] & 0xff) << 16) + ((buf[32] & 0xff) << 8) + (buf[33] & 0xff),
                    ((buf[34] & 0xff) << 24) + ((buf[35] & 0xff) << 16) + ((buf[36] & 0xff) << 8) + (buf[37] & 0xff));
            msg.setBufs(bufs66);
        } else if (bufNum == 7) {
            int beforeBuf = bufNum * 4 + 14;
            byte[] bufs77 = new byte[msglen - beforeBuf];        //解析七组buf(预留开始的空间)
            for (int i = beforeBuf; i < msglen; i++) {
                bufs77[i - beforeBuf] = buf[i];                     //逐个解析bufs77
            }
            msg = new Message11(tag, msglen, ver, cmd, bufNum);
            msg.setBuflens(((buf[14] & 0xff) << 24) + ((buf[15] & 0xff) << 16) + ((buf[16] & 0xff) << 8) + (buf[17] & 0xff),
                    ((buf[18] & 0xff) << 24) + ((buf[19] & 0xff) << 16) + ((buf[20] & 0xff) << 8) + (buf[21] & 0xff),
                    ((buf[22] & 0xff) << 24) + ((buf[23] & 0xff) << 16) + ((buf[24] & 0xff) << 8) + (buf[25] & 0xff),
                    ((buf[26] & 0xff) << 24) + ((buf[27] & 0xff) << 16) + ((buf[28] & 0xff) << 8) + (buf[29] & 0xff),
                    ((buf[30] & 0xff) << 24) + ((buf[31] & 0xff) << 16) + ((buf[32] & 0xff) << 8) + (buf[33] & 0xff),
                    ((buf[34] & 0xff) << 24) + ((buf[35] & 0xff) << 16) + ((buf[36] & 0xff) << 8) + (buf[37] & 0xff),
                    ((buf[38] & 0xff) << 24) + ((buf[39] & 0xff) << 16) + ((buf[40] & 0xff) << 8) + (buf[41] & 0xff));
            msg.setBufs(bufs77);
        } else if (bufNum == 8) {
            int beforeBuf = bufNum * 4 + 14;
            byte[] bufs88 = new byte[msglen - beforeBuf];        //解析八组buf(预留开始的空间)
            for (int i = beforeBuf; i < msglen; i++) {
                bufs88[i - beforeBuf] = buf[i];                     //逐个解析bufs88
            }
            msg = new Message11(tag, msglen, ver, cmd, bufNum);

            msg.setBuflens(((buf[14] & 0xff) << 24) + ((buf[15] & 0xff) << 16) + ((buf[16] & 0xff) << 8) + (buf[17] & 0xff),
                    ((buf[18] & 0xff) << 24) + ((buf[19] & 0xff) << 16) + ((buf[20] & 0xff) << 8) + (buf[21] & 0xff),
                    ((buf[22] & 0xff) << 24) + ((buf[23] & 0xff) << 16) + ((buf[24] & 0xff) << 8) + (buf[25] & 0xff),
                    ((buf[26] & 0xff) << 24) + ((buf[27] & 0xff) << 16) + ((buf[28] & 0xff) << 8) + (buf[29] & 0xff),
                    ((buf[30] & 0xff) << 24) + ((buf[31] & 0xff) << 16) + ((buf[32] & 0xff) << 8) + (buf[33] & 0xff),
                    ((buf[34] & 0xff) << 24) + ((buf[35] & 0xff) << 16) + ((buf[36] & 0xff) << 8) + (buf[37] & 0xff),
                    ((buf[38] & 0xff) << 24) + ((buf[39] & 0xff) << 16) + ((buf[40] & 0xff) << 8) + (buf[41] & 0xff),
                    ((buf[42] & 0xff) << 24) + ((buf[43] & 0xff) << 16) + ((buf[44] & 0xff) << 8) + (buf[45] & 0xff));
            msg.setBufs(bufs88);
        } else {
            // Counts above 8 or below 0 give null, like other malformed input.
            msg = null;
        }

        return msg;
    }

    // 解析接收端返回码，取":"前的数字，解析失败返回0
    public static int getReciverCode(byte[] RecCode) {
        // Decodes with the platform default charset; a null array throws here, outside the try
        // block.
        String recStr = new String(RecCode);
        // Only the text before the first colon is parsed, e.g. "3:busy" gives 3; text with no
        // colon is parsed whole.
        String ss[] = recStr.split(":");
        int errcode = 0;
        try {
            // Any parse failure, including non-digits or an empty prefix, leaves errcode at 0, so
            // a real code of 0 and a failure look the same.
            errcode = Integer.parseInt(ss[0]);
        } catch (Exception e) {
        }

        return errcode;
    }

}
