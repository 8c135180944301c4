/*
 * Fills a list of category rows from GeneralEntry objects, one row per entry. Each row shows a
 * title, an optional translation, a progress bar, a remote image, a star rating and a title colour
 * that cycles every ten rows. getView reuses inflated rows through a ViewHolder kept in the view's
 * tag, so every bind must reset each view it touches. Taps on a row or its buttons start other
 * activities with the entry or its id. The listening button instead hands the position to an
 * OnClickItemCategory when one has been set.
 */
package com.jalnotia.learnthai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import at.markushi.ui.CircleButton;

import com.jalnotia.learnthai.HomeActivity;
import com.jalnotia.learnthai.ListPharseActivity;
import com.jalnotia.learnthai.ListeningTestActivity;
import com.jalnotia.learnthai.PracticePhraseActivity;
import com.jalnotia.learnthai.R;
import com.jalnotia.learnthai.RecorderActivity;
import com.jalnotia.learnthai.common.Def;
import com.jalnotia.learnthai.entry.GeneralEntry;
import com.jalnotia.learnthai.interfaceobject.OnClickItemCategory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import mivavo.lib.common.UtilFunction;
import mivavo.lib.controler.ReferenceControl;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {

	/**
	 * Backing list read by every adapter method; the constructor and setData replace it by
	 * reference instead of copying it.
	 */
	ArrayList<GeneralEntry> entries = new ArrayList<>();
	Context mContext;
	OnClickItemCategory onClickItemCategory;

	/**
	 * When set, listening taps go to this callback instead of opening the listening test screen
	 * directly.
	 */
	public void setOnClickItemCategory(OnClickItemCategory onClickItemCategory) {
		this.onClickItemCategory = onClickItemCategory;
	}

	public Resources res;
	public CategoryAdapter(Context cx, ArrayList<GeneralEntry> gen) {
		mContext = cx;
		entries = gen;
	}

	/**
	 * Shared by all rows: the same drawable is shown while loading and on failure, and the loaded
	 * image is cached both in memory and on disk, with EXIF orientation applied.
	 */
	DisplayImageOptions optionsImage = new DisplayImageOptions.Builder()
			.showImageOnFail(R.drawable.ic_jalnotia)
			.showImageOnLoading(R.drawable.ic_jalnotia).cacheInMemory(true)
			.considerExifParams(true).cacheOnDisk(true).build();

	public ArrayList<GeneralEntry> getData() {
		return entries;
	}

	/**
	 * Only swaps the reference; the list does not redraw until notifyDataSetChanged is called on
	 * this adapter.
	 */
	public void setData(ArrayList<GeneralEntry> gen) {
		entries = gen;
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}

	/**
	 * Uses the entry's own id rather than its position, so ids stay tied to entries when the list
	 * changes.
	 */
	@Override
	public long getItemId(int position) {
		return entries.get(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A null convertView means no row is available for reuse, so one is inflated and its child
		// views are looked up once and kept in the tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_category, null);
			holder = new ViewHolder();
			holder.lnCategory = (LinearLayout) convertView.findViewById(R.id.item_general);
			holder.tvtitle = (TextView) convertView.findViewById(R.id.title);
			holder.tvTranslate = (TextView) convertView.findViewById(R.id.tv_translate);
			holder.img = (ImageView) convertView.findViewById(R.id.img_video);
			holder.imgTranslate = (ImageView) convertView.findViewById(R.id.img_translate);
			holder.imgTest = (ImageView) convertView.findViewById(R.id.img_test);
			holder.numberBar = (ProgressBar) convertView.findViewById(R.id.numberbar);
			holder.cbSpeaking = (CircleButton) convertView.findViewById(R.id.cb_speaking);
			holder.cbListening = (CircleButton) convertView.findViewById(R.id.cb_listening);
			holder.cbRecorder = (CircleButton) convertView.findViewById(R.id.cb_recorder);
			holder.imgStar1 = (ImageView) convertView.findViewById(R.id.img_star1);
			holder.imgStar2 = (ImageView) convertView.findViewById(R.id.img_star2);
			holder.imgStar3 = (ImageView) convertView.findViewById(R.id.img_star3);
			holder.imgStar4 = (ImageView) convertView.findViewById(R.id.img_star4);
			holder.imgStar5 = (ImageView) convertView.findViewById(R.id.img_star5);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final GeneralEntry entry = entries.get(position);
		holder.tvtitle.setText(entry.getTitle());
		holder.tvTranslate.setText(entry.getTranslate());
		// Both branches set visibility because a recycled row may still carry the state of the
		// entry it showed before.
		if (entry.isShowMean()) {
			holder.tvTranslate.setVisibility(View.VISIBLE);
		}else {
			holder.tvTranslate.setVisibility(View.GONE);
		}

		holder.numberBar.setProgress(entry.getPercent());

		setTitleColor(position, holder.tvtitle);

		// The image loader is a static field of HomeActivity; when it is null no request is made,
		// so a reused row keeps whatever image its ImageView last showed.
		if (HomeActivity.imageloader != null) {

			// The URL is the stored category image base, or Def.URL_IMAGE_CATEGORY when nothing is
			// stored, with the entry's image name appended.
			HomeActivity.imageloader.displayImage(ReferenceControl.getStringValue(mContext,
							ReferenceControl.KEY_URL_IMAGE_CATEGORY, Def.URL_IMAGE_CATEGORY) + entry.getImage(), holder.img,
					optionsImage);

		}
		// Light up as many stars as the entry's rating
		switch (entry.getStar()){
			// Each case sets all five images because the row may be recycled from one that showed
			// a different rating.
			case 1:
				holder.imgStar1.setImageResource(R.drawable.ic_star_on);
				holder.imgStar2.setImageResource(R.drawable.ic_star_off);
				holder.imgStar3.setImageResource(R.drawable.ic_star_off);
				holder.imgStar4.setImageResource(R.drawable.ic_star_off);
				holder.imgStar5.setImageResource(R.drawable.ic_star_off);
				break;
			case 2:
				holder.imgStar1.setImageResource(R.drawable.ic_star_on);
				holder.imgStar2.setImageResource(R.drawable.ic_star_on);
				holder.imgStar3.setImageResource(R.drawable.ic_star_off);
				holder.imgStar4.setImageResource(R.drawable.ic_star_off);
				holder.imgStar5.setImageResource(R.drawable.ic_star_off);
				break;
			case 3:
				holder.imgStar1.setImageResource(R.drawable.ic_star_on);
				holder.imgStar2.setImageResource(R.drawable.ic_star_on);
				holder.imgStar3.setImageResource(R.drawable.ic_star_on);
				holder.imgStar4.setImageResource(R.drawable.ic_star_off);
				holder.imgStar5.setImageResource(R.drawable.ic_star_off);
				break;
			case 4:
				holder.imgStar1.setImageResource(R.drawable.ic_star_on);
				holder.imgStar2.setImageResource(R.drawable.ic_star_on);
				holder.imgStar3.setImageResource(R.drawable.ic_star_on);
				holder.imgStar4.setImageResource(R.drawable.ic_star_on);
				holder.imgStar5.setImageResource(R.drawable.ic_star_off);
				break;
			case 5:
				holder.imgStar1.setImageResource(R.drawable.ic_star_on);
				holder.imgStar2.setImageResource(R.drawable.ic_star_on);
				holder.imgStar3.setImageResource(R.drawable.ic_star_on);
				holder.imgStar4.setImageResource(R.drawable.ic_star_on);
				holder.imgStar5.setImageResource(R.drawable.ic_star_on);
				break;
			// Any rating outside 1 to 5, such as 0 or 6, lights no stars.
			default:
				holder.imgStar1.setImageResource(R.drawable.ic_star_off);
				holder.imgStar2.setImageResource(R.drawable.ic_star_off);
				holder.imgStar3.setImageResource(R.drawable.ic_star_off);
				holder.imgStar4.setImageResource(R.drawable.ic_star_off);
				holder.imgStar5.setImageResource(R.drawable.ic_star_off);
				break;
		}
		// Listeners are set anew on every bind so a recycled row acts on its current position;
		// each reads entries at click time, so it sees the list held when the tap happens.
		holder.lnCategory.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ListPharseActivity.class);
				// Passes the whole entry object, not just its id, to the phrase list screen.
				intent.putExtra("EXTRA_CATEFORY_ENTRY", entries.get(position));
				mContext.startActivity(intent);
			}
		});
		
		//--------------------------------------------------------Click Speaking//--------------------------------------------------------
		holder.cbSpeaking.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent speakingIntent = new Intent(mContext, PracticePhraseActivity.class);
				speakingIntent.putExtra("CATEGORY_ID", entries.get(position).getId());
				mContext.startActivity(speakingIntent);
			}
		});
		
		//--------------------------------------------------------Click Listening//--------------------------------------------------------
		holder.cbListening.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// With a callback set, no activity is started here; the callback gets the row
				// position and decides what to do.
				if(onClickItemCategory != null){
					onClickItemCategory.onClickTest(position);
				}else {
					Intent listeningIntent = new Intent(mContext, ListeningTestActivity.class);
					listeningIntent.putExtra("CATEGORY_ID", entries.get(position).getId());
					mContext.startActivity(listeningIntent);
				}
			}
		});

		//--------------------------------------------------------Click Recorder//--------------------------------------------------------
		holder.cbRecorder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent recorderIntent = new Intent(mContext, RecorderActivity.class);
				recorderIntent.putExtra("CATEGORY_ID", entries.get(position).getId());
				mContext.startActivity(recorderIntent);
			}
		});

		//-------------------------------------Click Translate-------------------------------------
		holder.imgTranslate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The Context is cast to Activity here, so the adapter must be built with an
				// Activity for this tap to work; "th" is passed as the language code.
				UtilFunction.translate((Activity) mContext, entry.getTitle(), "th");
			}
		});
		return convertView;
	}

	/**
	 * Picks one of ten title colours from the row position modulo 10, so the pattern repeats every
	 * ten rows: position 23 gives 3 and uses text_title_color4, and position 9 falls to the final
	 * branch and uses text_title_color10.
	 */
	private void setTitleColor(int pos, TextView tvTitle){
		int colorCode = pos % 10;
		if(colorCode == 0){
			tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_title_color1));
		}else if (colorCode == 1){
			tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_title_color2));
		}else if (colorCode == 2){
			tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_title_color3));
		}else if (colorCode == 3){
			tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_title_color4));
		}else if (colorCode == 4){
			tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_title_color5));
		}else if (colorCode == 5){
			tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_title_color6));
		}else if (colorCode == 6){
			tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_title_color7));
		}else if (colorCode == 7){
			tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_title_color8));
		}else if (colorCode == 8){
			tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_title_color9));
		}else {
			tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_title_color10));
		}
	}

	/**
	 * Holds the child views found when a row is inflated, so later binds skip the findViewById
	 * lookups.
	 */
	static class ViewHolder{
		LinearLayout lnCategory;
		TextView tvtitle;
		TextView tvTranslate;
		ImageView img;
		ImageView imgTranslate;
		ImageView imgTest;
		ProgressBar numberBar;
		CircleButton cbSpeaking;
		CircleButton cbListening;
		CircleButton cbRecorder;
		ImageView imgStar1;
		ImageView imgStar2;
		ImageView imgStar3;
		ImageView imgStar4;
		ImageView imgStar5;
	}

}
