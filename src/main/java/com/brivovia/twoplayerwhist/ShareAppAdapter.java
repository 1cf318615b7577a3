/*
 * Renders each chooser row with the framework's select_dialog_item layout. The row's text is
 * replaced with the app label, and the app icon is added on the left.
 */
package com.brivovia.twoplayerwhist;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Rows of the "Share Via..." chooser: one ResolveInfo per row, shown with its app's icon and
 * label.
 */
public class ShareAppAdapter extends ArrayAdapter<Object> {

    public ShareAppAdapter(Context context, Object[] apps) {
        // Every element of apps must be a ResolveInfo, because getView casts each item to one.
        super(context, android.R.layout.select_dialog_item, android.R.id.text1, apps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or reuses the row and fills text1 from the item's toString. The
        // lines below then overwrite that text.
        TextView row = (TextView) super.getView(position, convertView, parent);
        ResolveInfo app = (ResolveInfo) getItem(position);
        PackageManager packageManager = getContext().getPackageManager();
        row.setText(app.loadLabel(packageManager));
        row.setCompoundDrawablesWithIntrinsicBounds(app.loadIcon(packageManager), null, null, null);
        // The gap between icon and text equals the row's own left padding.
        row.setCompoundDrawablePadding(row.getPaddingLeft());
        return row;
    }
}
