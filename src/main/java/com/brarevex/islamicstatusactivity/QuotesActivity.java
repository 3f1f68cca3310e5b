/*
 * Data comes in once, from the Intent. GridAdapter receives both the list and a listener, and the
 * listener alone starts the next screen, so the grid itself never touches FullActivity.
 */
package com.brarevex.islamicstatusactivity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarevex.adapters.GridAdapter;
import com.brarevex.listeners.ItemClickListener;

import java.util.List;

/**
 * The quotes of one category, read under "LIST", in a two-column grid. Tapping one opens
 * FullActivity with it under "Model".
 */
public class QuotesActivity extends androidx.appcompat.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Two columns that scroll vertically, in normal (not reversed) order.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2, RecyclerView.VERTICAL, false));
        // Unchecked cast: the caller must have stored a serializable list of Quote under "LIST",
        // as the home screen's category tap does in HomeTest.
        List<Quote> list = (List<Quote>) getIntent().getSerializableExtra("LIST");

        GridAdapter adapter = new GridAdapter(this, list, new ItemClickListener() {
            @Override
            public void onItemClick(Quote item, int pos, String name) {
                Intent i = new Intent(getApplicationContext(), FullActivity.class);
                i.putExtra("Model", item);
                startActivity(i);
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
