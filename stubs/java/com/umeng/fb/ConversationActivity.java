// Stand-in for Umeng feedback's conversation screen com.umeng.fb.ConversationActivity: an input, a 发送 button
// and the list of the messages sent. Nothing is sent anywhere: the messages are kept in the app's
// SharedPreferences "umeng_fb" ("count", "msg0", "msg1", ...).
package com.umeng.fb;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

public class ConversationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences prefs = getSharedPreferences("umeng_fb", MODE_PRIVATE);
        // The list holds only the user's own saved messages. Unlike Umeng's conversation screen,
        // no developer replies ever appear, because nothing is fetched.
        final ArrayAdapter<String> messages = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        for (int i = 0; i < prefs.getInt("count", 0); i++) {
            messages.add(prefs.getString("msg" + i, ""));
        }
        ListView list = new ListView(this);
        list.setAdapter(messages);
        final EditText input = new EditText(this);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.length() == 0) {
                    return;
                }
                int count = prefs.getInt("count", 0);
                prefs.edit().putString("msg" + count, text).putInt("count", count + 1).apply();
                messages.add(text);
                input.setText("");
            }
        });
        LinearLayout row = new LinearLayout(this);
        row.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(send);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        screen.addView(row);
        setContentView(screen);
    }
}
