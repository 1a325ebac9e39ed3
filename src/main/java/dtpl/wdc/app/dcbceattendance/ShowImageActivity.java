/*
 * Shows one image file, whose path comes in the "imagePath" intent extra, scaled down for display.
 * onCreate first reads only the image bounds, picks a sample size from them, then decodes the
 * reduced bitmap into the ImageView. onDestroy recycles that bitmap, and onKeyDown closes the
 * screen on Back.
 */
package dtpl.wdc.app.dcbceattendance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

public class ShowImageActivity extends AppCompatActivity {
    public String imagePath = null;
	public ImageView imageView;
    public Bitmap bitmap=null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_show);
        	imageView = findViewById(R.id.image_display);
        	if (getIntent().hasExtra("imagePath")) {							
        		// Without this extra imagePath stays null and the screen shows nothing.
        		imagePath = getIntent().getStringExtra("imagePath");									
        	}       	
        	if(imagePath!=null){        		
        		File imgFile = new  File(imagePath);
        		if(imgFile.exists()) {
	        		int targetWidth = 150;
	        		// Turns 150 dp into pixels rounded to nearest; at density 2.0 this gives
	        		// 300.5, so 300.
	        		int densityTowidth = (int)(getResources().getDisplayMetrics().density * targetWidth + 0.5f);
	        		int reqHeight=densityTowidth;
	        		int reqWidth=densityTowidth;
                    try {
		        		BitmapFactory.Options options = new BitmapFactory.Options();
		        		options.inJustDecodeBounds = true;
                        // With inJustDecodeBounds set, this fills only outWidth and outHeight
                        // without allocating pixels.
                        BitmapFactory.decodeFile(imagePath, options);

		        		int bitmapHeight = options.outHeight;
		        		int bitmapWidth = options.outWidth;
		        		
		        		// If Both Image Width And Height Less than Required Height, Directly Load Bitmap 
		        		int reqWidthInPX = reqWidth;
		        		int reqHeightInPX = reqHeight;
		        		
		        		// The ratio uses the smaller side; a 4000x3000 image against 300 gives
		        		// round(3000/300) = 10, which the decoder rounds down to a power of two,
		        		// 8. A ratio under 0.5 rounds to 0, which the decoder treats as 1.
		        		if (bitmapHeight > reqHeightInPX || bitmapWidth > reqWidthInPX) {
		  	        		if (bitmapWidth > bitmapHeight) {
		  	        			options.inSampleSize = Math.round((float)bitmapHeight / (float)reqHeightInPX);  
		  	        		} 
		  	        		else {
		  	        			options.inSampleSize = Math.round((float)bitmapWidth / (float)reqWidthInPX);
		  	        		}	  	        		
			  	        	
		        		} 
		        		else {
		        			options.inSampleSize = 1;
		        		}
		        	  		        		
		  	        	options.inJustDecodeBounds = false;       	        	        	
		  	        	bitmap = BitmapFactory.decodeFile(imagePath, options);
		  	        	if(bitmap!=null) {
							imageView.setImageBitmap(bitmap);
							System.gc();
						}
                    }
                    catch (Error e) {
						e.printStackTrace();
					}
        		}
        		else {
        			// A path whose file no longer exists only shows this toast.
        			Toast.makeText(this, "Image Deleted", Toast.LENGTH_SHORT).show();
        		}
        	}
    }
	@Override
	public void onDestroy() {
		super.onDestroy();
        // Frees the decoded pixels as the screen goes away; the isRecycled check keeps recycle
        // from running twice.
        if(bitmap !=null && !bitmap.isRecycled()){
            bitmap.recycle();
            bitmap= null;
            Log.i("Bitmap","Bitmap Recycled");
        }
        System.gc();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		super.onKeyDown(keyCode, event);
		boolean result = true;
		switch (event.getKeyCode()) 
		{	
			// Back finishes the screen and reports the key as handled; every other key returns
			// false whatever super returned.
			case KeyEvent.KEYCODE_BACK:	
				finish();
				break;
	    default:
	      result = false;
	      break;	
		}
		return result;
	}
	
}
