/*
 * Shows a grid of the picture folders directly under PATH and lets the user open or delete one.
 * onCreate keeps only folders whose name is exactly 10 characters long and sorts them newest
 * first. It stores their names in data2_, which MyAdapter displays. A tap opens Img_pager2 with
 * the folder name. A long press stores the position in posi_out and opens a confirm dialog.
 * Confirming deletes the folder recursively and removes the grid entry. If that folder is
 * OperationActivity's current user, its gallery is first reset to the placeholder image alone.
 */
package com.daltanix.monitors_app_wohua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltanix.monitors_app_wohua.bean.ViewTag_imgpager;
import com.daltanix.monitors_app_wohua.dbdao.User_dao;
import com.daltanix.monitors_app_wohua.util.FindPic;
import com.daltanix.monitors_app_wohua.util.NewSocket;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

@SuppressLint("SdCardPath")
public class Img_paper extends Activity{
	private String PATH=Environment.getExternalStorageDirectory()+"/monitorsimgs";
	private List<Map<String,Object>> data2=null;
	private List<Map<String,Object>> data22=null;
    private  static List<Map<String,Object>> data=null;
    private List<String> data2_=null;
    private GridView gv_paperfile=null;
    private MyAdapter myAdapter=null;
    /**
     * Position of the last long-pressed folder, or -1 until a long press happens; the confirm
     * button reads it.
     */
    private int posi_out=-1;
    Dialog DeleteDialog=null;
    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.img_paper);
		NewSocket.lock=false;
		gv_paperfile=(GridView) findViewById(R.id.gv_paperfile);
	    File file=new File(PATH);
	    if(FindPic.data2!=null)
	       FindPic.data2.clear();
	    data2=FindPic.findPaperFile(file);
	    data22=new ArrayList<Map<String,Object>>();
	    for(int i=0;i<data2.size();i++)
	    {
	    	// Only names of exactly 10 characters pass: a 10-character folder name is kept, while
	    	// names of 9 or 11 characters are dropped.
	    	if(((String) data2.get(i).get("fname")).length()==10)  
	    	     data22.add(data2.get(i));
	    }
	    data2_=new ArrayList<String>();
	    for(int i=0;i<data22.size();i++)
	    {
	    	data2_.add((String) data22.get(i).get("fpath"));
	    }
	    File[] files=new File[data2_.size()]; 
	    for(int i=0;i<data2_.size();i++)
	    {
	    	files[i]=new File( data2_.get(i));
	    }
	    // Sorted newest first, then reduced to bare names, which serve both as the intent extra
	    // and as the path part under PATH.
	    Arrays.sort(files, new LastModifiedFileComparator());
	    data2_=null;
	    data2_=new ArrayList<String>();
	    for(int i=0;i<files.length;i++)
	    {
	    	data2_.add(files[i].getName());
	    }
	    myAdapter=new MyAdapter(this);
	    gv_paperfile.setAdapter(myAdapter);
	    gv_paperfile.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int posi,
					long id) {
				Intent intent=new Intent(Img_paper.this,Img_pager2.class);
				intent.putExtra("name", data2_.get(posi));
				startActivity(intent);
			}
        });
	    gv_paperfile.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				posi_out=position;
				createDeleteDialog(Img_paper.this, Img_paper.this.getResources().getString(R.string.isdelete_dialog)).show();
				// Returning true consumes the long press, so the item click listener does not also
				// open the folder.
				return true;
			}
	    	
        });		
	}
	
	 private class MyAdapter extends BaseAdapter{
		 private LayoutInflater inflater;
		 private Context context;
		 private ImageView iv_icon;
		 private TextView tv_name;
		    
		    public MyAdapter(Context context){
		       this.context=context;
		       inflater=LayoutInflater.from(context);
		    }

			@Override
			public int getCount() {
				
				return data2_.size();
			}

			@Override
			public Object getItem(int posi) {
				
				return data2_.get(posi) ;
			}

			@Override
			public long getItemId(int posi) {
				
				return posi;
			}

			@Override
			public View getView(int posi, View view, ViewGroup group) {
				View view2 = view ; 
		        if(view2 == null){
		            view2 = inflater.inflate(R.layout.img_pager_item, null) ;   
		            ViewTag_imgpager tag = new ViewTag_imgpager(view2) ;          
		            view2.setTag(tag) ; 
		        }
		        final ViewTag_imgpager viewtag = (ViewTag_imgpager)view2.getTag() ;
		        iv_icon = viewtag.getImg_show();
			    tv_name = viewtag.getTv_name();  
			    iv_icon.setImageResource(R.drawable.wenjianjia);
			    // Each row asks User_dao for a description keyed by the folder name, and a new
			    // User_dao is created on every getView call.
			    User_dao udao=new User_dao(Img_paper.this);
			    String describe=udao.finddesbyuser(data2_.get(posi));
			    if(describe!=null)
			    {
				     // A description starting with that three-character prefix is not shown; the
				     // folder name is shown instead, just as when there is no description.
				     if(describe.matches("[监][控][器].*"))
				    	 tv_name.setText(data2_.get(posi));
				    else if(!describe.matches("[监][控][器].*"))
				    	 tv_name.setText(""+describe);
			    }
			    else{
			    	tv_name.setText(data2_.get(posi));
			    }
			    return view2;
			}
	 }
	 
		   @Override
		protected void onDestroy() {
			super.onDestroy();
			// Clears each list that is not null when the activity is destroyed.
			if(data!=null)
		          data.clear();
		       if(data2!=null)
		           data2.clear();
		       if(data22!=null)
		           data22.clear();
		       if(data2_!=null)
		           data2_.clear();
		}
		/**
		 * Builds a new dialog on every call and stores it in DeleteDialog so that both buttons can
		 * cancel it.
		 */
		private Dialog createDeleteDialog(Context context,String text){
	        	
	            LayoutInflater inflater=LayoutInflater.from(context);
	           	View v=inflater.inflate(R.layout.exit_dialog, null);
	           	LinearLayout layout=(LinearLayout) v.findViewById(R.id.dialog_exit);
	           	Button btn_1=(Button) v.findViewById(R.id.btn_1);
	           	Button btn_2=(Button) v.findViewById(R.id.btn_2);
	           	TextView tv_msg=(TextView) v.findViewById(R.id.tv_msg);
	           	tv_msg.setText(text);
	           	btn_1.setOnClickListener(new View.OnClickListener(){			
	            		@Override
	            		public void onClick(View v) {
	            			if(DeleteDialog!=null)
	            				DeleteDialog.cancel();
	            			// posi_out stays -1 until a long press, so this check stops a delete
	            			// that has no chosen folder.
	            			if(PATH!=null&&posi_out!=-1&&data2_!=null)
	            			{
	            				// When the folder being deleted is OperationActivity's current
	            				// user folder, its gallery is reduced to the single 123.jpg entry
	            				// and the pager is moved back to position 0.
	            				if(OperationActivity.userString!=null&&data2_.get(posi_out).equals(OperationActivity.userString))
	            				{
	            					OperationActivity.mImageList=null;
		               			    OperationActivity. mImageList=new ArrayList<String>();
		               			    OperationActivity.mImageList.add(Environment.getExternalStorageDirectory() + "/monitorsimgs" + "/123.jpg");
		               			    OperationActivity.mPagerAdapter.notifyDataSetChanged();
		               			    OperationActivity.pager.setAdapter(OperationActivity.mPagerAdapter);
		               			    OperationActivity.pager.setCurrentItem(0); 
		               			   OperationActivity. out_posi=0;
	            				}
	            		        File file=new File(PATH+"/"+data2_.get(posi_out));
	            		        // The grid entry is removed only if a directory existed at that
	            		        // path, but the success toast is shown in either case.
	            		        if(file.exists()&&file.isDirectory())
	            		        {
	            		        	deleteDirectory(file);
	            		        	data2_.remove(posi_out);
	            		        	myAdapter.notifyDataSetChanged();
	            		        }
	            		        Toast.makeText(Img_paper.this, Img_paper.this.getResources().getString(R.string.isdelete_suc), 1000).show();
	            			}
	            		}
	            	}); 
	           	btn_2.setOnClickListener(new View.OnClickListener(){
	        			
	            		@Override
	            		public void onClick(View v) {
	            			if(DeleteDialog!=null)
	            				DeleteDialog.cancel();
	            			
	            		}
	            	});
	           	// Being non-cancelable, the dialog closes only through its two buttons.
	           	DeleteDialog=new Dialog(context,R.style.loading_dialog);
	           	DeleteDialog.setCancelable(false);
	           	DeleteDialog.setContentView(layout, new LinearLayout.LayoutParams(
	            			LinearLayout.LayoutParams.MATCH_PARENT,
	            			LinearLayout.LayoutParams.MATCH_PARENT)); 
	            return DeleteDialog;
	       }
		   
		   class LastModifiedFileComparator implements Comparator {

		        @Override
		        public int compare(Object object1, Object object2) {

		            File file1 = (File)object1;
		            File file2 = (File)object2;
		            // Newer files sort first: a file with a smaller lastModified compares as
		            // greater and goes after.
		            long result = file1.lastModified()-file2.lastModified();
		            if( result < 0){
		                return 1;
		            } else if( result > 0){
		                return -1;
		            }
		            return 0;
		        }
		    }
		   /**
		    * Removes the contents depth-first, files directly and subfolders by recursion, and
		    * then deletes the directory itself.
		    */
		   private void deleteDirectory(File path)
			{
				File []files=path.listFiles();
				for(int i=0;i<files.length;i++)
				{
					if(files[i].isFile()){
						files[i].delete();
					}else{
						deleteDirectory(files[i]);
					}
				}
				if(path.exists()){
				    path.delete();
				}
			}
}
