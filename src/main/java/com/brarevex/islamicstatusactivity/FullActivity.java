/*
 * Shows one quote full-screen: the Quote arrives as the "Model" extra, its text is laid out for
 * the stored language combination, and its background image is loaded with Glide. The change-text
 * and background screens are started for request codes 111 and 222, and onActivityResult rebuilds
 * the quote or reloads the image from their extras. Share and download both capture mainLayout
 * into a bitmap inside ImageSaveTask. The downloadMode field, set by the tapped button, picks
 * whether the bitmap goes to the cache and is shared through a FileProvider URI, or goes to the
 * gallery after a storage-permission check. onResume picks text backgrounds from the stored theme.
 */
package com.brarevex.islamicstatusactivity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.brarevex.ActivityThemeSelection;
import com.brarevex.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FullActivity extends androidx.appcompat.app.AppCompatActivity {

    private TextView arabicText,englishText;
    private TextView referenceText;
    private RelativeLayout mainLayout;
    private Button backgroundButton,downloadButton,settingButton,themesButton,changeTextButton,shareButton;
    private ImageView backgroundImage;
    private RelativeLayout layoutView,bgLayout;
    /**
     * The quote on screen; applyLanguage reads it, and a request-111 result replaces it.
     */
    private Quote quote;
    // true saves the layout to the gallery, false shares it from the cache
    private boolean downloadMode=false;

    /**
     * Reads cache/images/image.png, the fixed path saveLayoutToCache writes, so it must run after
     * that write; each share overwrites the same file. The authority must match a FileProvider
     * declared for the app whose paths cover that folder, or getUriForFile throws
     * IllegalArgumentException.
     */
    public static void shareImage(Activity context,String name) {
        File path = new File(context.getCacheDir(), "images");
        File newFile = new File(path, "image.png");
        Uri contentUri = FileProvider.getUriForFile(context,context.getPackageName()+".provider",newFile);
        if (contentUri != null){
            Intent shareIntent = new Intent();
            shareIntent.setType("image/*");
            shareIntent.setAction(Intent.ACTION_SEND);
            // Lets the receiving app read the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(contentUri, context.getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            Intent chooserIntent = Intent.createChooser(shareIntent, "Share via");
            context.startActivity(chooserIntent);
        }
    }

    private boolean hasStoragePermission() {

        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Builds an ARGB_8888 bitmap of width by height, paints the view's background drawable (or
     * white when it has none), then draws the view from its top-left corner, so anything beyond
     * the given size is cut off. A 1080 by 600 capture takes 1080 × 600 × 4 = 2,592,000 bytes.
     */
    public static Bitmap captureView(View view, int height, int width){
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgdrawable = view.getBackground();
        if (bgdrawable!=null)
            bgdrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }



    /**
     * On API 23 and up the save starts only once permission is held; otherwise the request goes
     * out and onRequestPermissionsResult starts the save on grant. downloadMode is a field, so its
     * value set by the tap is still there when that callback runs.
     */
    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below 6.0 the permission is granted at install.
            startImageSave();
            return;
        }

        if (hasStoragePermission())
        {
            startImageSave();

        }
        else
            requestStoragePermission();
    }

    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            // Either way the request uses code 101, the code onRequestPermissionsResult checks
            // before starting the save.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        }
        else
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
    }

    /**
     * layoutView must have at least one child, because the bitmap size comes from its first child
     * rather than from the layout itself.
     */
    public static void saveLayoutToCache(RelativeLayout layoutView, Activity context)
    {
        try {
            Bitmap bitmap = captureView(layoutView,layoutView.getChildAt(0).getHeight(),layoutView.getChildAt(0).getWidth());
            File root = new File(context.getCacheDir(), "images");
            if(!root.exists())
                root.mkdirs();
            String fname = "/image.png" ;
            FileOutputStream ostream = new FileOutputStream(root+fname);

            // PNG is lossless, so the quality value 75 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 75, ostream);
            ostream.close();
            // The bitmap is no longer needed once written, so recycling frees its pixel memory
            // right away.
            bitmap.recycle();
        }catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the index, then maps it onto two views: arabicText shows Arabic or Urdu and
     * englishText shows English or Urdu. For example, 4 puts Arabic in arabicText with the Quran
     * font and Urdu in englishText with the Nastaleeq font. Only the views a case names get new
     * text or a new typeface; the others keep what they had. An index outside 0 to 5 changes
     * nothing but the reference font.
     */
    private void applyLanguage(int selectedIndex){

        switch (selectedIndex) {
            case 0:
                // Arabic Only
                DataManager.getInstance().setLanguage(FullActivity.this, 0);
                arabicText.setText(quote.getArabic());
                arabicText.setVisibility(View.VISIBLE);
                englishText.setVisibility(View.GONE);
                referenceText.setText(quote.getReference());
                applyQuranFont(arabicText);
                break;
            case 1:
                // English Only
                DataManager.getInstance().setLanguage(FullActivity.this, 1);
                englishText.setText(quote.getEnglish());
                arabicText.setVisibility(View.GONE);
                englishText.setVisibility(View.VISIBLE);
                referenceText.setText(quote.getReference());
                break;
            case 2:
                // Urdu Only
                DataManager.getInstance().setLanguage(FullActivity.this, 2);
                arabicText.setText(quote.getUrdu());
                englishText.setVisibility(View.GONE);
                arabicText.setVisibility(View.VISIBLE);
                referenceText.setText(quote.getReference());
                applyNastaleeqFont(arabicText);
                break;
            case 3:
                // Arabic & English
                DataManager.getInstance().setLanguage(FullActivity.this, 3);
                arabicText.setText(quote.getArabic());
                englishText.setText(quote.getEnglish());
                arabicText.setVisibility(View.VISIBLE);
                englishText.setVisibility(View.VISIBLE);
                referenceText.setText(quote.getReference());
                applyQuranFont(arabicText);
                break;
            case 4:
                // Arabic & Urdu
                DataManager.getInstance().setLanguage(FullActivity.this, 4);
                arabicText.setText(quote.getArabic());
                englishText.setText(quote.getUrdu());
                arabicText.setVisibility(View.VISIBLE);
                englishText.setVisibility(View.VISIBLE);
                referenceText.setText(quote.getReference());
                applyQuranFont(arabicText);
                applyNastaleeqFont(englishText);
                break;
            case 5:
                // English & Urdu
                DataManager.getInstance().setLanguage(FullActivity.this, 5);
                arabicText.setText(quote.getUrdu());
                englishText.setText(quote.getEnglish());
                arabicText.setVisibility(View.VISIBLE);
                englishText.setVisibility(View.VISIBLE);
                referenceText.setText(quote.getReference());
                applyNastaleeqFont(arabicText);
                break;
        }
        // Runs after the switch for every index, including unmatched ones.
        applyItalicFont(referenceText);
    }

    private void applyNastaleeqFont(TextView textView){
        // Each call loads the typeface from assets again; the file name must match the asset
        // exactly, or createFromAsset throws.
        Typeface customFont = Typeface.createFromAsset(getAssets(), "alvi Nastaleeq Lahori.ttf");
        textView.setTypeface(customFont);
    }

    private void applyQuranFont(TextView textView){
        Typeface customFont = Typeface.createFromAsset(getAssets(), "Al Qalam Quran Majeed Web Regular.ttf");
        textView.setTypeface(customFont);
    }
    private void applyItalicFont(TextView textView){
        Typeface customFont = Typeface.createFromAsset(getAssets(), "SimonettaItalic-MEpw.ttf");
        textView.setTypeface(customFont);
    }

    private void showLanguageDialog() {

        // Create an instance of AlertDialog.Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Set the dialog title
        builder.setTitle("Select language");

        // Set the list of single selection items
        String[] items = {"Arabic Only",
                "English Only",
                "Urdu Only",
                "Arabic & English",
                "Arabic & Urdu",
                "English & Urdu"};

        // Unlike the other screens' dialogs, the handler calls applyLanguage, which both stores
        // the index and redraws the text at once.
        builder.setSingleChoiceItems(items, DataManager.getInstance().getLanguage(FullActivity.this), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                applyLanguage(which);

                // Dismiss the dialog
                dialog.dismiss();
            }
        });

        // Create the dialog
        AlertDialog dialog = builder.create();

        // Cancel the dialog when touching outside
        dialog.setCanceledOnTouchOutside(true);

        // Show the dialog
        dialog.show();
    }

    /**
     * shareText goes on to shareImage, which does not use it.
     */
    public void executeSaveTask(RelativeLayout layout, Activity activity, String shareText)
    {
        // The spinner is shown in onPreExecute and dismissed in onPostExecute. Being cancelable,
        // the back key can close it, but the task keeps running.
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Please wait...");
        dialog.setIndeterminate(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(true);
        // AsyncTask.execute runs tasks one at a time on the shared serial executor, so rapid taps
        // queue up rather than overlap.
        new ImageSaveTask(layout,dialog,activity,shareText).execute();
    }

    /**
     * Captures the layout on a worker thread, then shares from the UI thread. Both steps use the
     * downloadMode of the tap that started the task, even if a later tap changes it.
     */
    public class ImageSaveTask extends AsyncTask<String, Integer, String>
    {
        ProgressDialog progressDialog=null;
        RelativeLayout layout;
        Activity activity;
        String shareText;
        boolean download=downloadMode;
        public ImageSaveTask(RelativeLayout layout, ProgressDialog progDialog, Activity context,String sharetext)
        {
            this.layout=layout;
            this.progressDialog=progDialog;
            activity=context;
            shareText=sharetext;
        }
        @Override
        protected String doInBackground(String... params) {
            if(!download)
                saveLayoutToCache(this.layout,this.activity);
            else
                saveToGallery(this.layout);
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if(progressDialog!=null)
                progressDialog.dismiss();

            if(!download)
                shareImage(activity,shareText);

        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(progressDialog!=null)
                progressDialog.show();
        }
    }

    /**
     * The share button, the download path, and the permission callback all end here; mainLayout is
     * always the captured layout, and downloadMode at this moment decides the outcome.
     */
    public void startImageSave()
    {
        executeSaveTask(mainLayout,FullActivity.this,"");
    }

    /**
     * Asked for on every onCreate; the Play review library may show nothing, and both success and
     * failure are only logged.
     */
    void requestReviewFlow() {
        // In-App Review

        ReviewManager manager = ReviewManagerFactory.create(FullActivity.this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(
                task -> {
                    if (task.isSuccessful()) {
                        // We can get the ReviewInfo object
                        ReviewInfo reviewInfo = task.getResult();
                        Task<Void> flow = manager.launchReviewFlow(FullActivity.this, reviewInfo);
                        flow.addOnCompleteListener(task2 -> Log.d("MainActivity","log completed"));
                    } else {
                        Log.d("MainActivity","failure");
                    }
                });
    }

    public void saveToGallery(RelativeLayout layout)
    {

        // Same capture as saveLayoutToCache: the size comes from the layout's first child, which
        // must exist.
        Bitmap bitmap = captureView(layout,
                layout.getChildAt(0).getHeight(),
                layout.getChildAt(0).getWidth());

        // Runs on the ImageSaveTask worker thread when its download is true.
        ImageUtils.ImageSaver.save(bitmap , getApplicationContext());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (requestCode == 111 && result != null)
        {
            String arabic=result.getStringExtra("arabic");
            String eng=result.getStringExtra("eng");
            String urdu=result.getStringExtra("urdu");
            String reference=result.getStringExtra("reference");
            // The fresh Quote gets only the four text fields; the background image view is not
            // reloaded, so it keeps its current picture.
            quote=new Quote();
            quote.setArabic(arabic);
            quote.setUrdu(urdu);
            quote.setEnglish(eng);
            quote.setReference(reference);

            // Uses the stored index, which the change-text screen's own dialog may have changed
            // meanwhile.
            applyLanguage(DataManager.getInstance().getLanguage(FullActivity.this));

        }

        if (requestCode == 222 && result != null) {
            String img=result.getStringExtra("img");
            // The URL is DataManager.baseUrl with the returned name appended directly.
            Glide.with(getApplicationContext()).load(DataManager.baseUrl+img).into(backgroundImage);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        requestReviewFlow();
        referenceText=findViewById(R.id.txtReference);
        mainLayout=findViewById(R.id.mainlaout);
        backgroundButton=findViewById(R.id.btnBackground);
        downloadButton=findViewById(R.id.btnDownload);
        settingButton=findViewById(R.id.btnSetting);
        themesButton=findViewById(R.id.btnthemes);
        changeTextButton=findViewById(R.id.btnchangetext);
        shareButton=findViewById(R.id.btnshare);
        arabicText=findViewById(R.id.arabic);
        englishText=findViewById(R.id.txtEng);
        backgroundImage=findViewById(R.id.imgfullbg);
        layoutView=findViewById(R.id.layout_view);
        bgLayout=findViewById(R.id.layout_bg);

        Intent intent=getIntent();
        // The "Model" extra must be a non-null Quote, because getBackground is called on it
        // straight away.
        quote=(Quote) intent.getSerializableExtra("Model");

        Glide.with(getApplicationContext()).load(DataManager.baseUrl +quote.getBackground()).into(backgroundImage);



        // These initial texts are followed by applyLanguage below, which sets visibility, fonts,
        // and the reference line.
        arabicText.setText(quote.getArabic());
        englishText.setText(quote.getEnglish());

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the permission check, so a save that starts later from
                // onRequestPermissionsResult still goes to the gallery.
                downloadMode=true;
                checkStoragePermission();
            }
        });

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLanguageDialog();
            }
        });

        themesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not started for a result; onResume reads the stored theme again whenever this
                // screen comes back to the front.
                Intent i = new Intent(getApplicationContext(), ActivityThemeSelection.class);
                startActivity(i);
            }
        });

        changeTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), ActivityChangeText.class);
                startActivityForResult(i,111);
            }
        });

        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), ActivityTheme.class);
                startActivityForResult(i,222);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset to false so a share after an earlier download goes through the cache and
                // chooser.
                downloadMode=false;
                startImageSave();
            }
        });

        applyLanguage(DataManager.getInstance().getLanguage(FullActivity.this));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only code 101 with a granted first result restarts the save; a denial does nothing
        // further.
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            startImageSave();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Theme 2 darkens the whole text block with one translucent backing and clears each line's
        // own background. Any other value does the reverse: each line gets its own backing, light
        // for the reference. The 9C alpha is 156 of 255, about 61% opaque.
        if(DataManager.getInstance().getTheme(this)==2){
            layoutView.setBackgroundColor(Color.parseColor("#9C000000"));
            arabicText.setBackgroundColor(Color.parseColor("#00000000"));
            englishText.setBackgroundColor(Color.parseColor("#00000000"));
            referenceText.setBackgroundColor(Color.parseColor("#00000000"));
        }
        else{
            layoutView.setBackgroundColor(Color.parseColor("#00000000"));
            arabicText.setBackgroundColor(Color.parseColor("#9C000000"));
            englishText.setBackgroundColor(Color.parseColor("#9C000000"));
            referenceText.setBackgroundColor(Color.parseColor("#9Cffffff"));
        }

    }
}
