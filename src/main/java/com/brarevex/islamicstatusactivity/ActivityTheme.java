/*
 * Shows the quotes from DataManager in a two-column vertical grid through ThemeAdapter. When an
 * item is tapped, it returns the name string passed with the click under the "img" extra with
 * result code 222, then closes.
 */
package com.brarevex.islamicstatusactivity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarevex.adapters.ThemeAdapter;
import com.brarevex.listeners.ItemClickListener;

import java.util.List;

public class ActivityTheme extends androidx.appcompat.app.AppCompatActivity {
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        recyclerView=findViewById(R.id.recycler_theme);

        GridLayoutManager layoutManager=new GridLayoutManager(getApplicationContext(),2,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        List<Quote> list= DataManager.getInstance().loadQuotes(getApplicationContext());

        ThemeAdapter adapter=new ThemeAdapter(this, list, new ItemClickListener() {
            @Override
            public void onItemClick(Quote item, int pos, String name) {
                Intent intent = new Intent();
                // Only the name goes back, not the Quote; FullActivity appends it to
                // DataManager.baseUrl to load the new background.
                intent.putExtra("img",name);
                setResult(222, intent);
                finish();
            }
        });

        recyclerView.setAdapter(adapter);

    }
}
