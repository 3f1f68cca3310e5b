/*
 * Lists every quote from DataManager and sends the tapped one back to the caller as four string
 * extras with result code 111. An options-menu item opens a single-choice language dialog whose
 * checked row is the stored language index. Picking a row stores that index through saveLanguage,
 * refreshes the adapter so the list can redraw, and closes the dialog. The six dialog labels are
 * in the same order as the indices 0 to 5 that saveLanguage stores.
 */
package com.brarevex.islamicstatusactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarevex.adapters.TextListAdapter;
import com.brarevex.listeners.ItemClickListener;

import java.util.List;

public class ActivityChangeText extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Held as a field so the dialog's click handler can refresh the same adapter the list uses; it
     * is assigned in onCreate.
     */
    TextListAdapter adapter;

    /**
     * Each case stores only its own index, so an index outside 0 to 5 stores nothing; for example
     * which = 3 stores 3, the Arabic & English row.
     */
    private void saveLanguage(int selectedIndex){
        switch (selectedIndex) {
            case 0:
                // Arabic Only
                DataManager.getInstance().setLanguage(ActivityChangeText.this, 0);
                break;
            case 1:
                // English Only
                DataManager.getInstance().setLanguage(ActivityChangeText.this, 1);
                break;
            case 2:
                // Urdu Only
                DataManager.getInstance().setLanguage(ActivityChangeText.this, 2);
                break;
            case 3:
                // Arabic & English
                DataManager.getInstance().setLanguage(ActivityChangeText.this, 3);
                break;
            case 4:
                // Arabic & Urdu
                DataManager.getInstance().setLanguage(ActivityChangeText.this, 4);
                break;
            case 5:
                // English & Urdu
                DataManager.getInstance().setLanguage(ActivityChangeText.this, 5);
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

        // The pre-checked row is the stored index, so the order of items must stay in step with
        // the indices saveLanguage stores.
        builder.setSingleChoiceItems(items, DataManager.getInstance().getLanguage(ActivityChangeText.this), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                saveLanguage(which);
                // refresh comes after saveLanguage, so any redraw it triggers happens once the new
                // index is already stored.
                adapter.refresh();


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
        setContentView(R.layout.activity_change_text);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<Quote> quoteList = DataManager.getInstance().loadQuotes(getApplicationContext());
        // Keeps up to one off-screen row view per quote before recycling, which uses more memory
        // in exchange for fewer rebinds while scrolling.
        recyclerView.setItemViewCacheSize(quoteList.size());
        adapter=new TextListAdapter(this, quoteList, new ItemClickListener() {
            @Override
            public void onItemClick(Quote item, int pos, String name) {
                Intent intent = new Intent();
                // FullActivity opens this screen with request code 111 and reads these four keys
                // back; it checks the request code, not the 111 passed to setResult.
                intent.putExtra("arabic",item.getArabic());
                intent.putExtra("eng",item.getEnglish());
                intent.putExtra("urdu",item.getUrdu());
                intent.putExtra("reference",item.getReference());
                setResult(111, intent);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.settingmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.setting:
                showLanguageDialog();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
