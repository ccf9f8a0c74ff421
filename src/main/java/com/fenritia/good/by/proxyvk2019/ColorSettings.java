/*
 * Lets the user pick an app color from a fixed list and hands the choice back to the main screen.
 * Tapping a row replaces MainActivity's shared static drawable, tints this screen's status bar,
 * and saves the matching red, green and blue values to the preferences file that MainActivity
 * reads in onResume. The picker then brings the existing MainActivity back to the front and closes
 * itself, so the new color appears when that activity resumes.
 */
package com.fenritia.good.by.proxyvk2019;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class ColorSettings extends ListActivity implements AdapterView.OnItemClickListener {

    /**
     * Row labels shown in list order; their indexes 0 to 10 are the positions onListItemClick
     * matches, so adding, removing or reordering an entry must be mirrored in those branches.
     */
    String[] names = {"Красный", "Розовый", "Синий", "Голубой", "Черный", "Белый",
            "Желтый", "Оранжевый", "Серый",  "Фиолетовый",  "Зеленый"};
    /**
     * Must match the preferences file name MainActivity uses, or the saved color would never reach
     * it.
     */
    private final static String MY_SETTINGS = "my_settings";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ListView lv = findViewById(R.id.lvMain);

        // The built-in one-line item layout shows each name; the list belongs to the ListActivity,
        // which is why row taps arrive in onListItemClick.
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,names));
    }

    public void onItemClick (AdapterView<?> adapter, View view, int position, long id){
    }

    protected void onListItemClick(ListView lv, View v, int position, long id) {
        super.onListItemClick(lv, v, position, id);
        SharedPreferences settings = getSharedPreferences(MY_SETTINGS, MODE_PRIVATE);

        // The stored color is read first, so the values written back stay unchanged if a position
        // matches none of the branches below.
        int red = settings.getInt("r", 0);
        int green = settings.getInt("g", 0);
        int blue = settings.getInt("b", 0);

        SharedPreferences.Editor ed = settings.edit();

        // The tint manager works on this activity's window, so the status bar tint applies to this
        // picker screen.
        SystemBarTintManager tintManager = new SystemBarTintManager(ColorSettings.this);
        tintManager.setStatusBarTintEnabled(true);

        // Each branch sets the same color three ways. Example: position 3 gives Color.rgb(30, 144,
        // 255) for the action bar drawable and saves r=30, g=144, b=255.
        if (position == 0)
        {
            MainActivity.actionBarColor = new ColorDrawable(Color.rgb(255, 0, 0));
            tintManager.setTintColor(getResources().getColor(R.color.red));
            red = 255;
            green = 0;
            blue = 0;
        }
        if (position == 1)
        {
            MainActivity.actionBarColor = new ColorDrawable(Color.rgb(255, 105, 180));
            tintManager.setTintColor(getResources().getColor(R.color.pink));
            blue = 180;
            red = 255;
            green = 105;
        }
        if (position == 2)
        {
            MainActivity.actionBarColor = new ColorDrawable(Color.rgb(0, 0, 205));
            tintManager.setTintColor(getResources().getColor(R.color.dblue));
            blue = 205;
            red = 0;
            green = 0;
        }
        if (position == 3)
        {
            MainActivity.actionBarColor = new ColorDrawable(Color.rgb(30, 144, 255));
            tintManager.setTintColor(getResources().getColor(R.color.blue));
            red = 30;
            green = 144;
            blue = 255;
        }
        if (position == 4)
        {
            MainActivity.actionBarColor = new ColorDrawable(Color.rgb(0, 0, 0));
            tintManager.setTintColor(getResources().getColor(R.color.black));
            red = 0;
            green = 0;
            blue = 0;
        }
        if (position == 5)
        {
            MainActivity.actionBarColor = new ColorDrawable(Color.rgb(255, 255, 255));
            tintManager.setTintColor(getResources().getColor(R.color.white));
            red = 255;
            green = 255;
            blue = 255;
        }
        if (position == 6)
        {
            MainActivity.actionBarColor = new ColorDrawable(Color.rgb(255, 215, 0));
            tintManager.setTintColor(getResources().getColor(R.color.yellow));
            red = 255;
            green = 215;
            blue = 0;
        }
        if (position == 7)
        {
            MainActivity.actionBarColor = new ColorDrawable(Color.rgb(255, 69, 0));
            tintManager.setTintColor(getResources().getColor(R.color.orange));
            red = 255;
            green = 69;
            blue = 0;
        }
        if (position == 8)
        {
            MainActivity.actionBarColor = new ColorDrawable(Color.rgb(105, 105, 105));
            tintManager.setTintColor(getResources().getColor(R.color.grey));
            red = 105;
            green = 105;
            blue = 105;
        }
        if (position == 9)
        {
            MainActivity.actionBarColor = new ColorDrawable(Color.rgb(138, 43, 226));
            tintManager.setTintColor(getResources().getColor(R.color.fiol));
            red = 138;
            green = 43;
            blue = 226;
        }
        if (position == 10)
        {
            MainActivity.actionBarColor = new ColorDrawable(Color.rgb(34, 139, 34));
            tintManager.setTintColor(getResources().getColor(R.color.green));
            red = 34;
            green = 139;
            blue = 34;
        }

        ed.putInt("r", red);
        ed.putInt("g", green);
        ed.putInt("b", blue);
        // The raw row index is also kept, under its own key.
        ed.putInt("splash", position);
        // commit writes synchronously, so the values are stored before MainActivity resumes and
        // reads them.
        ed.commit();

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity, and SINGLE_TOP makes
        // that instance receive the intent instead of being recreated, so its loaded page and
        // history stay intact.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Closes the picker so Back does not return to it.
        finish();
    }
}
