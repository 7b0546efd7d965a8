/*
 * Maps on-screen control buttons to actions on the owner, with each action bound to a pair of ids.
 * The actions page the item list by ten rows, delete the selected category, and slide back to the
 * category panel. They also broadcast to the main view, show the info plate, or open an option
 * dialog.
 */
package com.qualevik.quasar;

import android.content.Intent;
import android.view.View;

import com.qualevik.quasar.media.MediaConfig;

final class ControlButtonClickListener implements View.OnClickListener  {
	final M3uFilePlayerLauncher owner;
	ControlButtonClickListener(M3uFilePlayerLauncher owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.btn1:
		case R.id.btn2:
			// Moves ten rows down, clamped to the last row; with 25 rows at position 20, 30 > 24
			// so row 24 is selected.
			if (owner.itemListView.getSelectedItemPosition()+10 >owner.itemListView.getCount()-1)
			{
				owner.itemListView.setSelection(owner.itemListView.getCount()-1);
			}
			else
			{
				owner.itemListView.setSelection(owner.itemListView.getSelectedItemPosition()+10);
			}
			break;
		case R.id.btn3:
		case R.id.btn4:
			// Moves ten rows up, clamped to row 0; at position 7, 7-10 = -3 ≤ 0 so row 0 is
			// selected.
			if (owner.itemListView.getSelectedItemPosition()-10 <=0)
			{
				owner.itemListView.setSelection(0);
			}
			else
			{
				owner.itemListView.setSelection(owner.itemListView.getSelectedItemPosition()-10);
			}
			break;
		case R.id.btn5:
		case R.id.btn6:
			// Categories with id "+", "+url", "-" or "dafav" are never offered for deletion; any
			// other category goes to confirmDelete as a FOLDER with its id and name.
			if(((StreamFolder) owner.categories.get(owner.selectedCategory)).id.equals("+")||((StreamFolder) owner.categories.get(owner.selectedCategory)).id.equals("+url")||((StreamFolder) owner.categories.get(owner.selectedCategory)).id.equals("-")||((StreamFolder) owner.categories.get(owner.selectedCategory)).id.equals("dafav"))
			{
				break;
			}
			else
			{
				owner.confirmDelete(ItemKind.FOLDER, ((StreamFolder) owner.categories.get(owner.selectedCategory)).id,((StreamFolder) owner.categories.get(owner.selectedCategory)).name);
			}
			break;
		case R.id.btn7:
		case R.id.btn8:
			// With no categories there is no panel to return to, so the click is ignored.
			if (owner.categoryListView.getCount() == 0) {
				return;
			}
			// Slides by the negative width of the top layout, then restores the saved category row
			// and its top offset, gives the category list focus, and clears selectedId.
			float move = owner.topLayout.getWidth() * -1;
			M3uFilePlayerLauncher.slideTo(owner, move, owner.slideInListener);
			owner.categoryListView.setSelectionFromTop(owner.selectedCategory, owner.pendingIndex);
			owner.categoryListView.requestFocus();
			owner.categoryListView.requestFocusFromTouch();
			owner.selectedId = "";
			break;
		case R.id.btn9:
		case R.id.btn10:			
		case R.id.btn13:			
		case R.id.btn14:			
			// Broadcasts MAINICONVIEW with ITEM 2, then lets the player listener react if one is
			// set.
			Intent intent = new Intent("com.qualevik.stalker.intent.action.MAINICONVIEW");
			intent.putExtra("ITEM", 2);
			owner.context.sendBroadcast(intent);
			if (owner.playerListener != null) {
				owner.playerListener.onAction();
			}			
			break;
		case R.id.btn11:
		case R.id.btn12:
			// The info-plate broadcast is only possible with the INTERNAL or INTER_EXTERNAL
			// engine.
			if(MediaConfig.loadPlayerOption(owner.context) == PlayerEngine.INTERNAL ||  MediaConfig.loadPlayerOption(owner.context) == PlayerEngine.INTER_EXTERNAL){
				// This is reached only with the internal or mixed engine, and the first channel's
				// state field decides whether the broadcast is sent.
				boolean catchUp = AppStrings.getChannels().get(0).state != 0;
				if(catchUp){
					Intent im = new Intent("com.qualevik.stalker.intent.action.SHOWIPLATE");
					owner.context.sendBroadcast(im);
					if (owner.playerListener != null) {
						owner.playerListener.onAction();
					}
				}
			}
			break;
		case R.id.btn17:
		case R.id.btn18:
			// Channel items take precedence; the search option dialog opens only when items is
			// null or empty and extraItems has entries.
			if(owner.items != null && owner.items.size() != 0) M3uFilePlayerLauncher.showOptionDialog(owner);
			else if(owner.extraItems != null && owner.extraItems.size() != 0) M3uFilePlayerLauncher.showSearchOptionDialog(owner);
			break;
		}
	}
}
