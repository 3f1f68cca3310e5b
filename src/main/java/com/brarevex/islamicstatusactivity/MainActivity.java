/*
 * Loads categories from DataManager on a single background thread and shows them in a two-column
 * grid. Tapping one opens QuotesActivity with that category's quotes as the "LIST" extra. A
 * Handler on the main looper carries the progress bar and adapter work back to the UI thread. On
 * first launch it clears the first-launch flag and opens a language dialog that stores the chosen
 * index.
 */
package com.brarevex.islamicstatusactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarevex.adapters.CategoryAdapter;
import com.brarevex.listeners.CategoryClickListener;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends androidx.appcompat.app.AppCompatActivity {

    ProgressBar progressBar=null;

    /**
     * Stores only indices 0 to 5, each as itself; any other value stores nothing.
     */
    private void saveLanguage(int selectedIndex) {
        switch (selectedIndex) {
            case 0:
                // Arabic Only
                DataManager.getInstance().setLanguage(MainActivity.this, 0);
                break;
            case 1:
                // English Only
                DataManager.getInstance().setLanguage(MainActivity.this, 1);
                break;
            case 2:
                // Urdu Only
                DataManager.getInstance().setLanguage(MainActivity.this, 2);
                break;
            case 3:
                // Arabic & English
                DataManager.getInstance().setLanguage(MainActivity.this, 3);
                break;
            case 4:
                // Arabic & Urdu
                DataManager.getInstance().setLanguage(MainActivity.this, 4);
                break;
            case 5:
                // English & Urdu
                DataManager.getInstance().setLanguage(MainActivity.this, 5);
                break;
        }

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

        // The checked row is the stored index, so the items order must match the indices
        // saveLanguage stores.
        builder.setSingleChoiceItems(items, DataManager.getInstance().getLanguage(MainActivity.this), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Only stores the choice; nothing on this screen is redrawn for it.
                saveLanguage(which);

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_grid);
        progressBar = findViewById(R.id.idProgressBar);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        GridLayoutManager layoutManager=new GridLayoutManager(getApplicationContext(),2,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);


        // A one-thread executor runs the single load task; shutdown below lets that queued task
        // finish and then refuses new ones.
        ExecutorService executor = Executors.newSingleThreadExecutor();

        // To handle UI operations on the main thread
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Background operations
                handler.post(() -> progressBar.setVisibility(View.VISIBLE));

                // Runs off the main thread; a null or empty result leaves the grid without an
                // adapter and only hides the bar.
                List<Category> list = DataManager.getInstance().loadCategories(getApplicationContext());

                // Update UI on the main thread
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        if(list!=null)
                        {
                            if(list.size()>0) {
                                // Keeps an off-screen view for every category before recycling.
                                recyclerView.setItemViewCacheSize(list.size());
                                CategoryAdapter adapter = new CategoryAdapter(MainActivity.this, list, new CategoryClickListener() {

                                    @Override
                                    public void onCategoryClick(List<Quote> list, int pos, String name) {

                                        Intent i = new Intent(getApplicationContext(), QuotesActivity.class);
                                        // The cast is checked at run time, so the list from
                                        // CategoryAdapter must be a Serializable type such as
                                        // ArrayList.
                                        i.putExtra("LIST", (Serializable) list);
                                        startActivity(i);
                                    }
                                });

                                recyclerView.setAdapter(adapter);
                            }
                        }

                        // Reached in every case, after any adapter is set, so the bar never stays
                        // visible.
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        });
        executor.shutdown();



        // Runs right after the load is queued, so the dialog can appear before the grid fills. The
        // flag is cleared before the dialog shows, so dismissing it without a choice still counts
        // as the first launch being over.
        if (DataManager.getInstance().isFirstLaunch(this)) {
            DataManager.getInstance().setFirstLaunch(this, false);
            showLanguageDialog();
        }

    }
}
