/*
 * Launches the camera, a gallery picker or a square crop with distinct request codes, and
 * OnActivityResult routes each returning result by its code. Camera shots and gallery images are
 * decoded, scaled by FixBitmap to fit 800x600 and saved as JPEG under the Textures cache folder.
 * Gallery icons go to the crop first; its output path is held in a static field until the crop
 * result arrives, and that file is saved unscaled. Each save ends by passing the saved path to
 * AppCommon.SendMsgToUnity with an image or icon event name. The host Activity must forward its
 * onActivityResult calls here for any of this to run.
 */
package com.midenor.core;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 用来处理拍摄照片以及相册选取相关逻辑
 */
public class CInteractivePhoto {
	
	/* requestCode */
	public static final int NONE = 0;
	/**
	 * OnActivityResult matches results by these values, so they must not clash with other request
	 * codes used by the host Activity.
	 */
	public static final int CUSTOM_TAK_PHOTO = 1203;
	public static final int CUSTOM_ICON = 1204;
	public static final int CUSTOM_IMAGE = 1205;
	public static final int CUSTOM_ICON_ZOOM = 1206;
	
	/* request param */
	public static final int MAX_IMAGE_WIDHT = 800;
	/**
	 * FixBitmap applies this height cap first and the width cap second.
	 */
	public static final int MAX_IMAGE_HEIGHT = 600;
	/**
	 * Edge length in pixels of the square output requested from the crop.
	 */
	public static final int MAX_ICON_SIZE = 256;
	
	/** output crop image filename* */
	private static String PATH_CROP_TEMP_IMAGE = "";
	
	
	/** Activity.startActivityForResult(Intent, requestCode)中intent type */
	public static final String IMAGE_UNSPECIFIED = "image/*";
	
	/**
	 * 拍摄照片
	 * @param c
	 */
	public void TakePhoto(Activity c){
    	// The camera writes its full-size shot to temp.jpg in the external storage root, and
    	// OnActivityResult rebuilds the same path, so the two file names must match.
    	Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    	imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, 
    			Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
    	c.startActivityForResult(imageCaptureIntent, CInteractivePhoto.CUSTOM_TAK_PHOTO);
	}
	
	/**
	 * 选取图片图标
	 * @param c
	 */
	public void OpenGalleryForIcon(Activity c){
		// The pick result returns under CUSTOM_ICON and goes on to PhotoZoom, not straight to a
		// save.
		Intent openAlbumIntent = new Intent(Intent.ACTION_PICK,null);
		openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, CInteractivePhoto.IMAGE_UNSPECIFIED);
    	c.startActivityForResult(openAlbumIntent, CInteractivePhoto.CUSTOM_ICON);
	}
	
	/**
	 * 选取好友相册图片
	 * @param c
	 */
	public void OpenGalleryForImage(Activity c){
		// Unlike the icon pick, this result is loaded and saved directly by HandleCustonImage.
		Intent openAlbumIntent = new Intent(Intent.ACTION_PICK,null);
    	openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, CInteractivePhoto.IMAGE_UNSPECIFIED);
    	c.startActivityForResult(openAlbumIntent, CInteractivePhoto.CUSTOM_IMAGE);
	}

	/**
	 * 操作图标/图片的缓存目录
	 * @param c
	 * @return
	 */
	public String GetImageCachePath(Activity c){
		// The returned path ends with a slash, so callers append a file name directly; mkdirs also
		// creates missing parent folders.
		String path = c.getApplication().getFilesDir().getAbsolutePath() + "/Textures/";
		File f = new File(path);
		if(!f.exists()){
			f.mkdirs();
		}
		return path;
	}
	
	/***
	 * 处理返回结果
	 * @param c
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void OnActivityResult(Activity c, int requestCode, int resultCode, Intent data){
		
		// NONE is 0, the value of Activity.RESULT_CANCELED, so a cancelled camera, picker or crop
		// stops here.
		if(resultCode == NONE){
			return;
		}
		
		// No data check here: the photo is read back from the file passed as EXTRA_OUTPUT, not
		// from the returned Intent.
		if(CUSTOM_TAK_PHOTO == requestCode){
	        Logger.Log("IN CUSTOM_TAK_PHOTO");
	        HandleCustonImage(c, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
		}
		
		if(CUSTOM_IMAGE == requestCode){
	        Logger.Log("IN CUSTOM_IMAGE");
	        
	        if(data == null)
	            return;
	        
	        // For a pick, data.getData() carries the Uri of the chosen image.
	        HandleCustonImage(c, data.getData());
		}
		
		if(CUSTOM_ICON == requestCode){
	        Logger.Log("IN CUSTOM_ICON");
	        if(data == null)
	            return;
	        
	        // The finished icon arrives later as a separate CUSTOM_ICON_ZOOM result.
	        PhotoZoom(c, data.getData());
		}
		
		if(CUSTOM_ICON_ZOOM == requestCode){
	        if(data == null)
	            return;
	        
	        Logger.Log("PhotoZoom FINISTH");
	        
			// PATH_CROP_TEMP_IMAGE was set by PhotoZoom; if the crop wrote no file, nothing is
			// saved or sent.
			File imgFile = new File(PATH_CROP_TEMP_IMAGE);
			if (imgFile.exists()) {
				Uri cropImageUri = Uri.parse("file:///" + PATH_CROP_TEMP_IMAGE);
				HandleCustonIcon(c, cropImageUri);
			}
			
		}
	}
	
	/**
	 * Any Throwable from decoding, scaling or writing is logged, and then no message is sent.
	 */
	protected void HandleCustonImage(Activity c, Uri uri){
		if(uri == null)
			return ;
		try{
			Bitmap bitmap = MediaStore.Images.Media.getBitmap(c.getContentResolver(), uri);
			bitmap = FixBitmap(bitmap, MAX_IMAGE_WIDHT, MAX_IMAGE_HEIGHT);
			
			String path = GetImageCachePath(c) + "temp.jpg";
			
			SaveBitmap(bitmap, path);

			AppCommon.SendMsgToUnity("E_CUSTOM_IMAGE_RESPONSE", path);
		}
		catch(Throwable e){
			Logger.Exception(e);
		}
	}
	
	/**
	 * No resize here because the crop already asked for 256x256. Images and icons share the cache
	 * file temp.jpg, so each save replaces the last.
	 */
	protected void HandleCustonIcon(Activity c, Uri uri){
		if(uri == null)
			return;
		
		try{
			Bitmap bitmap = MediaStore.Images.Media.getBitmap(c.getContentResolver(), uri);
			
			String path = GetImageCachePath(c) + "temp.jpg";
			SaveBitmap(bitmap, path);
			AppCommon.SendMsgToUnity("E_CUSTOM_ICON_RESPONSE", path);
		}
		catch(Throwable e){
			Logger.Exception(e);
		}
	}
	
	/** 
     * 裁剪图片为正方形图标
     * @param activity
     * @param uri
     */  
	protected void PhotoZoom(Activity activity,Uri uri){
		if(uri == null){
			return;
		}
		
		/*
		 * 图片裁切 参数
		 */
		PATH_CROP_TEMP_IMAGE = Environment.getExternalStorageDirectory().getPath() + "/corp_temp_cache.jpg";
		// Removing a leftover file ensures the existence check in OnActivityResult only finds
		// output written by this crop.
		File oldFile = new File(PATH_CROP_TEMP_IMAGE);
		if(oldFile.exists()){
			oldFile.delete(); //如果上一次裁剪未使用掉则先删除
		}
		
	    // The extras ask for a 1:1 aspect, a 256x256 result and JPEG output written to the temp
	    // path.
	    Intent intent = new Intent("com.android.camera.action.CROP");
	    intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
	    intent.putExtra("crop", "true");
	    // 宽高比例
	    intent.putExtra("aspectX", 1);
	    intent.putExtra("aspectY", 1);
	    // 宽高大小
	    intent.putExtra("outputX", MAX_ICON_SIZE);
	    intent.putExtra("outputY", MAX_ICON_SIZE);
	    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file:///" + PATH_CROP_TEMP_IMAGE));
	    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	    activity.startActivityForResult(intent, CInteractivePhoto.CUSTOM_ICON_ZOOM);
	    
	    Logger.Log("Start PhotoZoom");
	}

	/**
	 * 根据Uri获取图片的文件路径
	 * @param c
	 * @path Uri
	 */
	public String GetImagePath(Activity c, Uri uri){
		
		// A null scheme or the file scheme returns the Uri path. The content scheme reads the DATA
		// column of the first row. Any other scheme, or a null cursor, returns null.
		if( uri == null ){
			return null;
		}

		String scheme = uri.getScheme();
		String path = null;
		if(scheme == null) {
			path = uri.getPath();
		} else if("file".equals(scheme)) {
			path = uri.getPath();
		} else if("content".equals(scheme)) {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = c.getContentResolver().query(uri, proj, null, null, null);
			if (cursor != null) {
				int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				path = cursor.getString(index);
				cursor.close();
			}
		}

		return path;
	}
	
	
	/**
	 * 修复bitmap的尺寸符合当前规定尺寸
	 * @param bitmap
	 * @param w
	 * @param h
	 * @return
	 */
	public Bitmap FixBitmap(Bitmap bitmap, int w, int h){
		// Height is capped at h without upscaling, then width is capped at w, using one factor for
		// both so the aspect ratio holds. Example with 800x600: 3000x1000 gives rate 0.6, which is
		// 1800x600; then r2 = 800/1800 gives about 800x267, a scale of about 0.267. A 400x300
		// image keeps rate 1 and is unchanged.
		int oldWidth = bitmap.getWidth();  
        int oldHeight = bitmap.getHeight();  

        float rate = Math.min((float)h/(float)oldHeight, 1f);
        float newWidth = (float)oldWidth * rate;
        float newHeight = (float)oldHeight * rate;
        
        if(newWidth > (float)w){
        	float r2 = (float)w/newWidth;
        	newWidth *= r2;
        	newHeight *= r2;
        } 
          
        float scaleWidth = newWidth / oldWidth;  
        float scaleHeight = newHeight / oldHeight;  
        
        // 按照固定大小对图片进行缩放  
        Matrix matrix = new Matrix();  
        matrix.postScale(scaleWidth, scaleHeight);  
        return Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, true);  
	}
	
	/**
	 * Writes JPEG at quality 75, replacing any existing file at that path.
	 */
	public void SaveBitmap(Bitmap bitmap, String file) throws IOException{
		
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			Logger.Exception(e);
		}
		bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
		
		try {
			out.flush();
		} catch (IOException e) {
		   Logger.Exception(e);
		}
		
		try {
			out.close();
		} catch (IOException e) {
			Logger.Exception(e);
		}
	}
}
