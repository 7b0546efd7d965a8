/*
 * Saves a user-entered name and URL as a new row in the streamserver table. It then sends message
 * 5 to the owner's main handler and closes the dialog. Input is trimmed and checked in order: a
 * blank name shows a toast, then a blank URL shows a toast, and nothing is saved in either case.
 */
package com.qualevik.quasar;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

import com.qualevik.quasar.vod.CustomToast;

final class AddUrlClickListener implements View.OnClickListener {
	final M3uFilePlayerLauncher owner;
	private final EditText name;
	private final EditText url;
	private final Dialog dialog;
	AddUrlClickListener(M3uFilePlayerLauncher owner, EditText name, EditText url, Dialog dialog){
		this.owner = owner;
		this.name = name;
		this.url = url;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		String n = name.getText().toString().trim();
		String u = url.getText().toString().trim();
		if(n == null || n.isEmpty() || n.length() == 0){
			CustomToast.makeTextWithGravity(owner.context,"Please, Check Name",false);
		}else if(u == null || u.isEmpty() ){
			CustomToast.makeTextWithGravity(owner.context,"Please, Check Url",false);
		}else{
			StreamListDb db = new StreamListDb(owner.context);
			SQLiteDatabase database = db.getDatabase();
			ContentValues value = new ContentValues();
			// Rows added through this dialog are tagged with dirid "addurl" and get an empty logo;
			// "id" is passed as the null-column hack for the insert.
			value.put("dirid","addurl");
			value.put("url",u);
			value.put("name",n);
			value.put("tvlogo","");
			database.insert("streamserver", "id", value);
			db.close();
			// Message 5 is sent only after a successful-path insert and after the database is
			// closed.
			owner.mainHandler.sendEmptyMessage(5);
		}
		// The dialog closes on every path, including rejected input, so the user must reopen it to
		// correct a field.
		dialog.dismiss();
	}
}
