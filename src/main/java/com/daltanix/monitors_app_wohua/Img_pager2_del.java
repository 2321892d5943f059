/*
 * Lets the user tick subfolders of one picture folder and delete them, then rebuilds the picture
 * lists that other screens keep in static fields. The folder is PATH plus the "name" extra.
 * MyAdapter shows one checkable row per entry of Img_pager2.data2_ and records ticks by position
 * in isSelected. On delete, clik removes each ticked subfolder with deleteDirectory. If the folder
 * is OperationActivity's current user folder, it rebuilds OperationActivity's image list with
 * getPicByPath, newest first, and resets its pager. It then rescans the folder to refill
 * Img_pager2.data2_, num and firstpic_path before refreshing Img_pager2's adapter.
 */
package com.daltanix.monitors_app_wohua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltanix.monitors_app_wohua.util.FindPic;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Img_pager2_del extends Activity {
	private ListView lv_imgthumbnail_del=null;
	private String PATH=Environment.getExternalStorageDirectory()+"/monitorsimgs";
	/**
	 * Folder under PATH whose subfolders are listed, taken from the "name" intent extra in
	 * onCreate and used to build every path in clik.
	 */
	String name=null;
	private MyAdapter myAdapter=null;
	private CheckBox cb_thumbnail_del_all=null;
	 /**
	  * Filled by getPicByPath, which only appends, so the list keeps anything added by earlier
	  * calls on the same activity.
	  */
	 List<String> mImageList=new ArrayList<String>(); 
	@SuppressLint("ShowToast")
	public void clik(View v){
	    switch(v.getId()){
			case R.id.btn_quxiao:
			    finish() ;
			    break;
			case R.id.btn_del:
			    int k=0;//有没用条目被选中
			    List<String> list=new ArrayList<String>();
			    // isSelected keys are positions in Img_pager2.data2_, so index i names the same
			    // subfolder in both; this loop has to run before data2_ is rebuilt further down.
			    for(int i=0;i<myAdapter.isSelected.size();i++){
				    if(myAdapter.isSelected.get(i))
				    {
				       k+=1;
				       
				       File file=new File(PATH+"/"+name+"/"+Img_pager2.data2_.get(i));
				       if(file.exists())
				       {
					       deleteDirectory(new File(PATH+"/"+name+"/"+Img_pager2.data2_.get(i)));
				       }  
				      
				    }
			    }
			    if(k!=0)
			    {
			       String userString=OperationActivity.userString;
			       if(userString!=null)
			       {
				       // The gallery list only needs rebuilding when the edited folder is the one
				       // OperationActivity is showing.
				       if(name.equals(userString))
				       {
				    	   
				      		File file=new File(Environment.getExternalStorageDirectory() + "/monitorsimgs" + "/" + name);
				      		if(file.exists())
				      		{
				      			OperationActivity.mImageList=getPicByPath(file);
				      			if(OperationActivity.mImageList.size()!=0){
				      				File []files=new File[OperationActivity.mImageList.size()];
					     	    	for(int i=0;i<OperationActivity.mImageList.size();i++)
					     	    	{
					     	    		files[i]=new File(OperationActivity.mImageList.get(i));
					     	    	}
					     	    	// The comparator puts newer files first: with lastModified 200
					     	    	// for a and 100 for b, compare(a,b) returns -1, so a sorts
					     	    	// ahead of b.
					     	    	Arrays.sort(files,new LastModifiedFileComparator());
				      				OperationActivity.mImageList=null;
				      				OperationActivity.mImageList=new ArrayList<String>();
				      				// The fixed 123.jpg entry always sits at index 0, ahead of the
				      				// sorted pictures, and getPicByPath skips that path so it is
				      				// not listed twice.
				      				OperationActivity.mImageList.add(Environment.getExternalStorageDirectory() + "/monitorsimgs" + "/123.jpg");
				      				for(int i=0;i<files.length;i++){
				      					OperationActivity.mImageList.add(files[i].getPath());
				      				}
				      			}else{
				      				OperationActivity.mImageList.add(Environment.getExternalStorageDirectory() + "/monitorsimgs" + "/123.jpg");
				      				
				      			}
				      		}
				      		// The adapter is set again and the position reset to 0 so the pager
				      		// starts at the first entry of the rebuilt list.
				      		OperationActivity.mPagerAdapter.notifyDataSetChanged();
				      		OperationActivity.pager.setAdapter(OperationActivity.mPagerAdapter);
				      		OperationActivity.pager.setCurrentItem(0); 
				      		OperationActivity. out_posi=0;
				       }
			       }
			    }
			    if(k==0)
			    {
			      Toast.makeText(this, this.getResources().getString(R.string.isdelete_nochoice), 1000).show();
			    }else{
			      Toast.makeText(this, this.getResources().getString(R.string.isdelete_suc), 1000).show();
			      // finish() only schedules the close, so the refresh below still runs in this
			      // call.
			      finish();
			      File file=new File(Environment.getExternalStorageDirectory() + "/monitorsimgs" + "/"+name+"/");
			      if(FindPic.data2!=null)
			         FindPic.data2.clear();
			      // The rescan returns full paths; these become File objects only so they can be
			      // sorted by modification time, and then only the names are kept, matching how
			      // paths are built elsewhere in this class.
			      List<Map<String,Object>> data2=FindPic.findPaperFile(file);
			      Img_pager2.data2_=new ArrayList<String>();
			      for(int i=0;i<data2.size();i++)
			      {
			    	  Img_pager2.data2_.add((String) data2.get(i).get("fpath"));
			      }
			      File[] files=new File[Img_pager2.data2_.size()];
			      for(int i=0;i<Img_pager2.data2_.size();i++)
			      {
			    	  files[i]=new File( Img_pager2.data2_.get(i));
			      }
			     
			      Arrays.sort(files, new LastModifiedFileComparator());
			      Img_pager2.data2_=null;
			      Img_pager2.data2_=new ArrayList<String>();
			      for(int i=0;i<files.length;i++)
			      {
			    	 Img_pager2.data2_.add(files[i].getName());
			      }
			      // The arrays are sized to the new folder count. A folder with no pictures keeps
			      // num[i] at 0 and firstpic_path[i] at null, because new arrays start with those
			      // defaults.
			      Img_pager2.num=new int[Img_pager2.data2_.size()];
			      Img_pager2.firstpic_path=new String[Img_pager2.data2_.size()];
			      for(int i=0;i<Img_pager2.data2_.size();i++)
			      {
			          File file2=new File(Environment.getExternalStorageDirectory() + "/monitorsimgs" + "/" + name + "/" + Img_pager2.data2_.get(i));
			          if(FindPic.data!=null)
			        	  FindPic.data.clear();
			          List<Map<String,Object>> data1=new ArrayList<Map<String,Object>>();
			          data1=FindPic.findPic(file2);
			          if(data1.size()!=0)
			          Img_pager2.firstpic_path[i]=(String)data1.get(0).get("fpath");
			          Img_pager2.num[i]=data1.size(); 
			        
			      }
			      Img_pager2.myAdapter2.notifyDataSetChanged();
			      
			      // With select-all ticked, this also tries to remove the parent folder.
			      // File.delete removes a directory only when it is empty, so the folder stays if
			      // anything is left inside it.
			      if(cb_thumbnail_del_all.isChecked())
			      {
				     File file3=new File(PATH+"/"+name);
				     if(file3.exists())
				    	file3.delete(); 
			      }
			    }
			    break;
	    }
   }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.img_thumbnail_del);
		lv_imgthumbnail_del=(ListView) findViewById(R.id.lv_imgthumbnail_del);
		cb_thumbnail_del_all=(CheckBox) findViewById(R.id.cb_thumbnail_del_all);
		// Ticks or unticks every row position from 0 to the list count so that it matches the
		// select-all box.
		cb_thumbnail_del_all.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {	
					if(cb_thumbnail_del_all.isChecked()){
						for(int i=0;i<lv_imgthumbnail_del.getCount();i++){
							myAdapter.isSelected.put(i, true);
							myAdapter.notifyDataSetChanged();
						}
					}else{
						for(int i=0;i<lv_imgthumbnail_del.getCount();i++){
							myAdapter.isSelected.put(i, false);
							myAdapter.notifyDataSetChanged();
						}
					}
					
				}
		});
		name=getIntent().getStringExtra("name");
		File file=new File(PATH+name);
		if(FindPic.data!=null)
		   FindPic.data.clear();
	    myAdapter=new MyAdapter(this);
	    lv_imgthumbnail_del.setAdapter(myAdapter);
	    lv_imgthumbnail_del.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int posi,
					long id) {
				// The tag is the ViewHolder set in getView. The toggled state is copied into
				// isSelected so it survives row recycling and is what clik reads.
				ViewHolder vHollder=(ViewHolder) view.getTag();  
	            vHollder.cBox.toggle();  
	            myAdapter.isSelected.put(posi, vHollder.cBox.isChecked()); 
			}
	    	
	    });
	}
	 /**
	  * Rows come straight from Img_pager2.data2_. The constructor marks each position unselected,
	  * so data2_ must already be filled when onCreate builds this adapter.
	  */
	 private class MyAdapter extends BaseAdapter{		
		  private Context context;
		  private LayoutInflater inflater;
		  public Map<Integer,Boolean> isSelected;
		  @SuppressLint("UseSparseArrays")
		  public MyAdapter(Context context){
		       this.context=context;
		       this.inflater=LayoutInflater.from(context);
		       isSelected = new HashMap<Integer,Boolean>();  
		       for (int i = 0; i < Img_pager2.data2_.size(); i++) {  
		    	   isSelected.put(i, false);  
	           }   
		  }
		
		@Override
		public int getCount() {
			
			return Img_pager2.data2_.size();
		}

		@Override
		public Object getItem(int position) {
			
			return  Img_pager2.data2_.get(position) ;
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			if (convertView == null) { 
				holder=new ViewHolder();
			    convertView=inflater.inflate(R.layout.img_thumbnail_item_del,null);  
			    holder.img=(ImageView)convertView.findViewById(R.id.iv_imgthumbnail_del);
			    holder.title=(TextView)convertView.findViewById(R.id.tv_imgname_del);
			    holder.cBox=(CheckBox)convertView.findViewById(R.id.cb_thumbnail_del_item);
			    convertView.setTag(holder);
			}
			else{
				holder=(ViewHolder) convertView.getTag();
			}	
			// The folder icon is decoded and scaled to 60x60 on every call, including for recycled
			// rows.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wenjianjia);
            bitmap=ThumbnailUtils.extractThumbnail(bitmap,60,60);			       
		    holder.img.setImageBitmap(bitmap);			    
		    holder.title.setText(Img_pager2.data2_.get(position));			    
		    // A recycled convertView may carry another row's tick, so the checkbox is always reset
		    // from isSelected.
		    holder.cBox.setChecked(isSelected.get(position));     
			return convertView;
		}
		     
	}
	     
	public final class ViewHolder{  
		public ImageView img;  
		public TextView title;  
		public CheckBox cBox;  
		
	}
	/**
	 * Deletes depth-first: plain files first, then each subfolder through recursion, then the
	 * emptied path itself.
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
	  /**
	   * Walks the tree recursively and collects files ending in .jpg, .png, .bmp or .gif, leaving
	   * out the fixed 123.jpg placeholder path.
	   */
	  private List<String> getPicByPath(File mToVisitPath) {  
	        if (mToVisitPath != null) {  
	            File[] files = mToVisitPath.listFiles();  
	            if (files != null) {  
	                for (File f : files) {  
	                    if (f.isFile()) {  
	                        if (f.getName().endsWith(".jpg")  
	                                || f.getName().endsWith(".png")  
	                                || f.getName().endsWith(".bmp")  
	                                || f.getName().endsWith(".gif")) {  
	                            if(!f.getPath().equals(Environment.getExternalStorageDirectory() + "/monitorsimgs" + "/123.jpg")){
	                            	mImageList.add(f.getPath()); 
	                            }
	                             
	                        }  
	                    } else {  
	                    	getPicByPath(f);
	                    }
	                }  
	            }  
	        }  
	        return mImageList;  
	   }
	/**
	 * Orders files by descending lastModified; equal times return 0.
	 */
	private class LastModifiedFileComparator implements Comparator {

        @Override
        public int compare(Object object1, Object object2) {

            File file1 = (File)object1;
            File file2 = (File)object2;
            long result = file1.lastModified()-file2.lastModified();
            if( result < 0){
                return 1;
            } else if( result > 0){
                return -1;
            }
            return 0;
        }
    }
}
