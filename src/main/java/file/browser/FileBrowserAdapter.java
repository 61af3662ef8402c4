/*
 * Backs a list of files and folders: each row shows the name and modification time, plus a
 * folder's entry count or a file's formatted size, with an icon chosen by file type. Image files
 * get a thumbnail from the supplied ImageLoader, drawn with rounded corners and the fade-in
 * listener. Tapping a folder sends a message to the handler, leaving navigation to its owner.
 * Tapping an audio, video or image file starts a VIEW intent with the matching MIME wildcard. Any
 * other file is stored in selectedFile and a type-choice dialog is shown, whose buttons report
 * back to this adapter's own onClick.
 */
package file.browser;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalin.mobilego.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import daemon.connection.util.FileSizeFormatter;
import daemon.connection.util.FileTypeChecker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileBrowserAdapter extends BaseAdapter
implements View.OnClickListener {
   /**
    * Must be non-null while the list is shown, since getCount reads its length directly.
    */
   public File[] files;
   public final Context context;
   public final Handler handler;
   /**
    * Set by a row tap on a non-folder and read by onClick when a dialog button is pressed, so the
    * most recent tap decides which file opens.
    */
   public File selectedFile;
   /**
    * Created once and reused for every file of unknown type; its layout is installed each time it
    * is shown.
    */
   public AlertDialog dialog;

   public ImageLoader imageLoader;

   public DisplayImageOptions options;

   /**
    * One listener for all rows; its memory of shown URIs is static in any case.
    */
   public final ImageLoadingListener displayListener = new FadeInListener();



   /**
    * The context inflates rows, builds the dialog and starts the viewer activities.
    */
   public FileBrowserAdapter(Context context, File[] files, Handler h, ImageLoader i) {
      this.context = context;
      this.files = files;
      this.handler = h;
      imageLoader=i;
      // The same placeholder drawable covers loading, empty URI and failure; thumbnails are cached
      // in memory and on disk and drawn with a corner radius of 5.
      options=new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_icon_bg).showImageForEmptyUri(R.drawable.image_icon_bg).showImageOnFail(R.drawable.image_icon_bg).cacheInMemory(true).cacheOnDisk(true)
              .displayer(new RoundedBitmapDisplayer(5)).build();

      // Only created here; nothing is shown until showTypeDialog.
      this.dialog = new AlertDialog.Builder(context).create();
   }

   public int getCount() {
      return this.files.length;
   }

   public Object getItem(int position) {
      return this.files[position];
   }

   public long getItemId(int position) {
      // Every row reports id 0, so ids cannot tell rows apart.
      return 0L;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      final File file = this.files[position];
      ViewHolder holder = null;
      // A recycled view without a holder tag is treated like a missing one and a fresh row is
      // inflated.
      if(convertView == null || convertView.getTag() == null) {
         LayoutInflater inflater = LayoutInflater.from(this.context);
         convertView = inflater.inflate(R.layout.file_browser_item, parent, false);
         holder = new ViewHolder();
                  
         holder.imageView = (ImageView)convertView.findViewById(R.id.file_image);
         holder.nameView = (TextView)convertView.findViewById(R.id.file_name);
         holder.timeView = (TextView)convertView.findViewById(R.id.modified_time);
         holder.countView = (TextView)convertView.findViewById(R.id.file_count);
         holder.sizeView = (TextView)convertView.findViewById(R.id.file_size);
         convertView.setTag(holder);
      } else {
         holder = (ViewHolder)convertView.getTag();
      }

      holder.nameView.setText(file.getName());
      // A new formatter is made per bound row; the pattern joins date and 24-hour time with a
      // hyphen.
      SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
      String time = simpleDateFormat.format(new Date(file.lastModified()));
      holder.timeView.setText(time);
      // Cancels any pending thumbnail load on this reused ImageView, so an image started for the
      // row's previous file cannot land on this row later.
      imageLoader.cancelDisplayTask(holder.imageView);
      if(file.isDirectory()) {
         holder.imageView.setImageResource(R.drawable.clean_f_icon);
         // list() returns null when the folder cannot be read, leaving the count blank; otherwise
         // a folder with three entries shows "(3)".
         if(file.list() != null) {
            holder.countView.setText("(" + file.list().length + ")");
         } else {
            holder.countView.setText("");
         }

         // Clears values a recycled row may still hold from its previous file.
         holder.sizeView.setText("");
      } else {
         
         String path=file.getAbsolutePath();
         // Checks run in order and the first match wins; the archive test is a case-sensitive
         // suffix match, so "a.ZIP" falls through to the later checks.
         if(FileTypeChecker.isAudio(path)) {
            holder.imageView.setImageResource(R.drawable.clean_m_icon);
         }else if(file.getName().endsWith(".gz")||file.getName().endsWith(".rar")||file.getName().endsWith(".zip")){
               holder.imageView.setImageResource(R.drawable.clean_r_icon);
         }else if(FileTypeChecker.isVideo(path)) {
            holder.imageView.setImageResource(R.drawable.clean_v_icon);
         }else if(FileTypeChecker.isImage(path)){
            imageLoader.displayImage("file://"+file.getAbsolutePath(),holder.imageView,options,displayListener);
            } else {
            holder.imageView.setImageResource(R.drawable.clean_ps_icon);
         }

         long size = file.length();
         
         holder.sizeView.setText(FileSizeFormatter.formatSize(size));
         // Clears any folder count left on a recycled row.
         holder.countView.setText("");
      }

      // A new listener is attached on every bind so it captures this row's current file, not the
      // file the recycled view last showed.
      convertView.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            try {
               if(file.isDirectory()) {
                  Message msg = new Message();
                  // what 0 with the File as obj is how the handler learns which folder was tapped.
                  msg.what = 0;
                  msg.obj = file;
                  FileBrowserAdapter.this.handler.sendMessage(msg);
               } else {
                  // Stored before anything else so the type dialog's onClick can open the same
                  // file.
                  FileBrowserAdapter.this.selectedFile = file;
                  String filePath = file.getAbsolutePath();
                  Uri uri = Uri.fromFile(FileBrowserAdapter.this.selectedFile);
                  // The action string is the standard VIEW action.
                  Intent intent = new Intent("android.intent.action.VIEW");
                  
                  if(FileTypeChecker.isAudio(filePath)) {
                     intent.setDataAndType(uri, "audio/*");

                     FileBrowserAdapter.this.context.startActivity(intent);
                  } else if(FileTypeChecker.isVideo(filePath)) {
                     intent.setDataAndType(uri, "video/*");
                     FileBrowserAdapter.this.context.startActivity(intent);
                  } else if(FileTypeChecker.isImage(filePath)) {
                     intent.setDataAndType(uri, "image/*");
                     FileBrowserAdapter.this.context.startActivity(intent);
                  } else {
                     // Files not recognised as audio, video or image go to the dialog instead of
                     // opening directly.
                     FileBrowserAdapter.this.showTypeDialog();
                  }
               }
            } catch (Exception e) {
               // Any failure, including no app able to open the file, is only printed and the tap
               // has no other effect.
               e.printStackTrace();
            }

         }
      });
      return convertView;
   }

 

   public void setFiles(File[] files) {
      // Only swaps the array; the list redraws with it once notifyDataSetChanged is called.
      this.files = files;
   }

   // Lets the user choose how to open a file of unknown type.
   public void showTypeDialog() {
      // Shown first so the custom layout set next on its window is what stays displayed.
      this.dialog.show();
      Window window = this.dialog.getWindow();
      window.setContentView(R.layout.file_select_dialog);
      TextView text = (TextView)window.findViewById(R.id.text);
      TextView image = (TextView)window.findViewById(R.id.picture);
      TextView audio = (TextView)window.findViewById(R.id.audio);
      TextView video = (TextView)window.findViewById(R.id.video);
      // All four buttons share this adapter as listener; onClick tells them apart by view id.
      text.setOnClickListener(this);
      image.setOnClickListener(this);
      audio.setOnClickListener(this);
      video.setOnClickListener(this);
   }

   /**
    * Opens selectedFile with the MIME type of the pressed button, then dismisses the dialog. Other
    * view ids do nothing. When no app opens that type, the error is printed and the dialog stays
    * open for another choice.
    */
   public void onClick(View view) {
      Uri uri = Uri.fromFile(this.selectedFile);
      Intent intent = new Intent("android.intent.action.VIEW");
      try {
      switch(view.getId()) {
         case R.id.text:
            intent.setDataAndType(uri, "text/*");
            this.context.startActivity(intent);
            this.dialog.dismiss();
            break;
         case R.id.picture:
            intent.setDataAndType(uri, "image/*");
            this.context.startActivity(intent);
            this.dialog.dismiss();
            break;
         case R.id.audio:
            intent.setDataAndType(uri, "audio/*");
            this.context.startActivity(intent);
            this.dialog.dismiss();
            break;
         case R.id.video:
            intent.setDataAndType(uri, "video/*");
            this.context.startActivity(intent);
            // Last case, so no break is needed.
            this.dialog.dismiss();
      }
      } catch (ActivityNotFoundException e) {
         e.printStackTrace();
      }

   }

   /**
    * Holds a row's five child views, found once at inflation and kept in the row's tag so
    * rebinding skips the lookups.
    */
   public class ViewHolder {
      public ImageView imageView;
      public TextView nameView;
      public TextView timeView;
      public TextView countView;
      public TextView sizeView;
   }
}
