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

    String[] names = {"Красный", "Розовый", "Синий", "Голубой", "Черный", "Белый",
            "Желтый", "Оранжевый", "Серый",  "Фиолетовый",  "Зеленый"};
    private final static String MY_SETTINGS = "my_settings";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ListView lv;
        lv = (ListView) findViewById(R.id.lvMain);

        ArrayAdapter<String> adapter;

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,names);

        setListAdapter(adapter);
    }

    public void onItemClick (AdapterView<?> adapter, View view, int position, long id){
    }

    protected void onListItemClick(ListView lv, View v, int position, long id) {
        super.onListItemClick(lv, v, position, id);
        SharedPreferences settings = getSharedPreferences(MY_SETTINGS, MODE_PRIVATE);

        int value1 = settings.getInt("r", 0);
        int value2 = settings.getInt("g", 0);
        int value3 = settings.getInt("b", 0);

        SharedPreferences.Editor ed = settings.edit();

        SystemBarTintManager tintManager = new SystemBarTintManager(ColorSettings.this);
        tintManager.setStatusBarTintEnabled(true);

        if (position == 0)
        {
            MainActivity.colord = new ColorDrawable(Color.rgb(255, 0, 0));
            tintManager.setTintColor(getResources().getColor(R.color.red));
            value1 = 255;
            value2 = 0;
            value3 = 0;
        }
        if (position == 1)
        {
            MainActivity.colord = new ColorDrawable(Color.rgb(255, 105, 180));
            tintManager.setTintColor(getResources().getColor(R.color.pink));
            value3 = 180;
            value1 = 255;
            value2 = 105;
        }
        if (position == 2)
        {
            MainActivity.colord = new ColorDrawable(Color.rgb(0, 0, 205));
            tintManager.setTintColor(getResources().getColor(R.color.dblue));
            value3 = 205;
            value1 = 0;
            value2 = 0;
        }
        if (position == 3)
        {
            MainActivity.colord = new ColorDrawable(Color.rgb(30, 144, 255));
            tintManager.setTintColor(getResources().getColor(R.color.blue));
            value1 = 30;
            value2 = 144;
            value3 = 255;
        }
        if (position == 4)
        {
            MainActivity.colord = new ColorDrawable(Color.rgb(0, 0, 0));
            tintManager.setTintColor(getResources().getColor(R.color.black));
            value1 = 0;
            value2 = 0;
            value3 = 0;
        }
        if (position == 5)
        {
            MainActivity.colord = new ColorDrawable(Color.rgb(255, 255, 255));
            tintManager.setTintColor(getResources().getColor(R.color.white));
            value1 = 255;
            value2 = 255;
            value3 = 255;
        }
        if (position == 6)
        {
            MainActivity.colord = new ColorDrawable(Color.rgb(255, 215, 0));
            tintManager.setTintColor(getResources().getColor(R.color.yellow));
            value1 = 255;
            value2 = 215;
            value3 = 0;
        }
        if (position == 7)
        {
            MainActivity.colord = new ColorDrawable(Color.rgb(255, 69, 0));
            tintManager.setTintColor(getResources().getColor(R.color.orange));
            value1 = 255;
            value2 = 69;
            value3 = 0;
        }
        if (position == 8)
        {
            MainActivity.colord = new ColorDrawable(Color.rgb(105, 105, 105));
            tintManager.setTintColor(getResources().getColor(R.color.grey));
            value1 = 105;
            value2 = 105;
            value3 = 105;
        }
        if (position == 9)
        {
            MainActivity.colord = new ColorDrawable(Color.rgb(138, 43, 226));
            tintManager.setTintColor(getResources().getColor(R.color.fiol));
            value1 = 138;
            value2 = 43;
            value3 = 226;
        }
        if (position == 10)
        {
            MainActivity.colord = new ColorDrawable(Color.rgb(34, 139, 34));
            tintManager.setTintColor(getResources().getColor(R.color.green));
            value1 = 34;
            value2 = 139;
            value3 = 34;
        }

        ed.putInt("r", value1);
        ed.putInt("g", value2);
        ed.putInt("b", value3);
        ed.putInt("splash", position);
        ed.commit();

        Intent iar1;
        iar1 = new Intent(this, MainActivity.class);
        iar1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(iar1);
        finish();
    }
}
