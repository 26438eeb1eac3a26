/*
 * Home-screen widget provider whose tap sends a broadcast back to this provider. onUpdate binds
 * the widget view to a widget_settings broadcast, and onReceive handles that action by opening
 * Preferences in a fresh task. onReceive also handles widget_change_image by increasing the stored
 * changeFont number by one.
 */
package com.cybera.neon;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

    public class Widget1x1Provider extends AppWidgetProvider {

        boolean enabled = false;

        protected PendingIntent buildActionIntent(Context context, String widgetMessage){
            Intent intent = new Intent(context, Widget1x1Provider.class);
            intent.setAction(widgetMessage);
            // The request code is always 0, so the action string is the only thing that tells
            // these PendingIntents apart.
            return PendingIntent.getBroadcast(context, 0, intent, 0);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The base class routes standard widget broadcasts, such as updates, to onUpdate
            // before the custom actions are checked.
            super.onReceive(context, intent);

            if("widget_change_image".equals(intent.getAction())){
                // changeFont is stored as text, so it is parsed, incremented and written back as a
                // string: "3" becomes "4".
                int newFont = Integer.parseInt(Preferences.getChangeFont(context)) + 1;

                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putString("changeFont", "" + newFont);
                editor.commit();
            }

            if("widget_settings".equals(intent.getAction())){
                // asegurarse de que no defino en el manifest android:noHistory="true"
                Intent myIntent = new Intent(Intent.ACTION_MAIN).setClass(context, Preferences.class);
                myIntent.putExtra("DOUBLE_CLICK_ACCESS", "DOUBLE_CLICK_ACCESS");
                // CLEAR_TASK exists only from API 11, so it is added only there; combined with
                // NEW_TASK, it replaces any existing task.
                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB) {
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK is required because the context of a broadcast receiver is not an
                // activity.
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(myIntent);
            }
        }

        @Override
        public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_1x1_layout);
            ComponentName thisWidget = new ComponentName(context, Widget1x1Provider.class);
            remoteViews.setOnClickPendingIntent(R.id.widget_1x1, buildActionIntent(context, "widget_settings"));
            // Updates every instance of this widget by component name, not only the IDs passed in.
            appWidgetManager.updateAppWidget(thisWidget, remoteViews);
        }

    }
