/*
 * Binds a list of phrase entries to rows and lets the user search, bookmark, play and practise
 * them. Two indices control highlighting: posReminder marks a row in red and wins over
 * indexCurrent, which marks a row in the main colour, while all other rows are grey. A Filter
 * searches the list given to the constructor and replaces the shown list with entries whose title
 * plus translation contains the query. Tapping the favourite icon toggles the entry's remind flag
 * and saves or deletes it through BookMarkDB. Tapping a row opens the practice screen with either
 * the shown list or a search flag.
 */
package com.jalnotia.learnthai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import com.jalnotia.learnthai.PracticePhraseActivity;
import com.jalnotia.learnthai.R;
import com.jalnotia.learnthai.database.BookMarkDB;
import com.jalnotia.learnthai.entry.GeneralEntry;
import com.jalnotia.learnthai.interfaceobject.OnClickPhrase;

import mivavo.lib.common.UtilFunction;

import java.util.ArrayList;
import java.util.Locale;

public class PhraseAdapter extends BaseAdapter implements Filterable {

	ArrayList<GeneralEntry> entries;
	Context mContext;
	/**
	 * Position of the row drawn in red; -1 matches no row because list positions start at 0.
	 */
	int posReminder = -1;

	public boolean isSearch() {
		return isSearch;
	}

	public void setSearch(boolean isSearch) {
		this.isSearch = isSearch;
	}

	/**
	 * Chooses what startSpeaking sends: the shown list when false, only a flag when true.
	 */
	boolean isSearch = false;

	public ArrayList<GeneralEntry> getEntries() {
		return entries;
	}

	OnClickPhrase onclickPhrase;
	/**
	 * Same list object as entries at construction and never replaced afterwards, so every search
	 * runs over the starting list even after entries has been swapped for filter results or by
	 * setData.
	 */
	private ArrayList<GeneralEntry> lstfilter;

	public PhraseAdapter(Context cx, int idcategory, 	ArrayList<GeneralEntry> gen, OnClickPhrase onclickPhrase) {
		mContext = cx;
		entries = gen;
		this.lstfilter = gen;
		this.onclickPhrase = onclickPhrase;
	}

	public int getPosReminder() {
		return posReminder;
	}

	public void setPosReminder(int posReminder) {
		this.posReminder = posReminder;
	}

	public ArrayList<GeneralEntry> getData() {
		return entries;
	}

	/**
	 * Only swaps the shown list; lstfilter keeps the constructor's list, so a later search ignores
	 * what was set here.
	 */
	public void setData(ArrayList<GeneralEntry> gen) {
		entries = gen;
	}

	public Resources res;
	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return entries.get(position).getId();
	}

	/**
	 * Position of the row drawn in the main colour; -1 matches no row.
	 */
	int indexCurrent = -1;

	public void setIndexCurrent(int indexCurrent) {
		this.indexCurrent = indexCurrent;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_phrase, null);
			holder = new ViewHolder();
			holder.tvkorean = (TextView) convertView.findViewById(R.id.tvkorean);
			holder.tvtranslate = (TextView) convertView.findViewById(R.id.tvtranslate);
			holder.img = (ImageView) convertView.findViewById(R.id.img_sound);
			holder.img_fav = (ImageView) convertView.findViewById(R.id.img_fav);
			holder.imgTranslate = (ImageView) convertView.findViewById(R.id.img_translate);
			holder.imgSound = (ImageView) convertView.findViewById(R.id.img_sound);
			holder.icspeak = (CircleButton) convertView.findViewById(R.id.ic_speak);
			holder.lnItemPhrase = (LinearLayout) convertView.findViewById(R.id.ln_item_phrase);
			holder.lnStar = (LinearLayout) convertView.findViewById(R.id.ln_star);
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
		holder.tvkorean.setText(entry.getTitle());
		holder.tvtranslate.setText(entry.getTranslate());

		if (entry.isShowMean()) {
			holder.tvtranslate.setVisibility(View.VISIBLE);
		}else {
			holder.tvtranslate.setVisibility(View.GONE);
		}

		// posReminder is checked first, so when both indices name the same row it is drawn red;
		// text, button and sound icon colours are set in every branch because rows are recycled.
		if (position == posReminder) {
			holder.tvkorean.setTextColor(mContext.getResources().getColor(R.color.text_red_500_color));
			holder.icspeak.setColor(mContext.getResources().getColor(R.color.background_red_500_color));
			holder.imgSound.setColorFilter(0xFFFFFFFE);
		} else {
			if (position == indexCurrent) {
				holder.tvkorean.setTextColor(mContext.getResources().getColor(R.color.main_jalnotia));
				holder.icspeak.setColor(mContext.getResources().getColor(R.color.main_jalnotia));
				holder.imgSound.setColorFilter(0xFFFFFFFE);
			} else {
				holder.tvkorean.setTextColor(mContext.getResources().getColor(R.color.text_grey_800_color));
				holder.icspeak.setColor(mContext.getResources().getColor(R.color.text_grey_200_color));
				holder.imgSound.setColorFilter(0xFF616161);
			}
		}


		// Light up as many stars as the entry's rating
		switch (entry.getStar()){
			// Each case sets all five images so a recycled row cannot keep stars from its previous
			// entry; ratings outside 1 to 5 reach default and show none lit.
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
			default:
				holder.imgStar1.setImageResource(R.drawable.ic_star_off);
				holder.imgStar2.setImageResource(R.drawable.ic_star_off);
				holder.imgStar3.setImageResource(R.drawable.ic_star_off);
				holder.imgStar4.setImageResource(R.drawable.ic_star_off);
				holder.imgStar5.setImageResource(R.drawable.ic_star_off);
				break;
		}
		// A final copy of the holder lets the anonymous listener below reach the favourite icon.
		final ViewHolder viewHolder = holder;
		holder.img_fav.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				addFav(viewHolder.img_fav, position);
			}
		});

		holder.icspeak.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onclickPhrase != null) {
					onclickPhrase.playSoundSd(position);
				}
			}
		});

		// The position is the index in the currently shown list, which after a search is the
		// filtered one.
		holder.lnItemPhrase.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startSpeaking(position);
			}
		});
		holder.imgTranslate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UtilFunction.translate((Activity) mContext, entry.getTitle(), "th");
				// The Handler binds to the calling thread's looper, here the UI thread, and closes
				// the keyboard 100 ms after the translate call.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						UtilFunction.closeKeyboard((Activity) mContext);
					}
				}, 100);
			}
		});
		// Sets the favourite icon on every bind so a recycled row shows this entry's remind state.
		updateRemindUI(holder.img_fav, position);

		return convertView;
	}

	static class ViewHolder{
		LinearLayout lnItemPhrase;
		TextView tvkorean;
		TextView tvtranslate;
		ImageView img_fav;
		ImageView img;
		ImageView imgTranslate;
		ImageView imgSound;
		CircleButton icspeak;
		LinearLayout lnStar;
		ImageView imgStar1;
		ImageView imgStar2;
		ImageView imgStar3;
		ImageView imgStar4;
		ImageView imgStar5;

	}

	PhraseFilter phrasefilter = new PhraseFilter();

	private class PhraseFilter extends Filter {

		/**
		 * Runs off the UI thread as Filter arranges; title and translation are joined with a
		 * space, lower-cased in the default locale and tested for containment. For example title
		 * "Abc" and translation "Hello" give "abc hello", which the query "Hello" matches; an
		 * empty query matches every entry.
		 */
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			String filterString = constraint.toString().toLowerCase(Locale.getDefault());
			FilterResults result = new FilterResults();
			ArrayList<GeneralEntry> resultsList = new ArrayList<GeneralEntry>();
			for (int i = 0; i < lstfilter.size(); i++) {
				if (((lstfilter.get(i).getTitle()+" "+lstfilter.get(i).getTranslate())).toLowerCase(Locale.getDefault()).contains(filterString)){
					resultsList.add(lstfilter.get(i));
				}
			}
			// The result list holds the same entry objects as lstfilter, so a remind flag changed
			// on a filtered row also holds in the full list.
			result.count = resultsList.size();
			result.values = resultsList;
			return result;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Runs on the UI thread; the shown list becomes the match list, while posReminder and
			// indexCurrent keep their numbers, which now refer to positions in that list.
			entries = (ArrayList<GeneralEntry>) results.values;
			notifyDataSetChanged();
		}

	}

	@Override
	public Filter getFilter() {
		return phrasefilter;
	}

	/**
	 * Reads the flag from the shown list at this position, so position must be valid for entries.
	 */
	private void updateRemindUI(final ImageView favView, int position) {
		if (entries.get(position).isRemind()) {
			favView.setImageResource(R.drawable.ic_favorate_on);
		} else {
			favView.setImageResource(R.drawable.ic_favorate_off);
		}

	}

	/**
	 * Flips the entry's remind flag first, then mirrors the change in the database, removing it
	 * when it was set and adding it otherwise, with a toast for each outcome. The icon is updated
	 * directly as well as through notifyDataSetChanged, so the tapped view changes at once.
	 */
	private void addFav(final ImageView favView, int position) {

		BookMarkDB db = new BookMarkDB(mContext);

		if (entries.get(position).isRemind()) {
			entries.get(position).setRemind(false);

			db.removeRemindEntry(entries.get(position));
			Toast.makeText(mContext,
					R.string.delete_remind,
					Toast.LENGTH_LONG).show();
		} else {

			entries.get(position).setRemind(true);

			db.addBookmarkEntry(entries.get(position));
			Toast.makeText(mContext,
					R.string.add_remind_sucessful,
					Toast.LENGTH_LONG).show();
		}

		this.notifyDataSetChanged();
		updateRemindUI(favView, position);
	}

	/**
	 * When not searching, the whole shown list goes with the intent; when searching, only the flag
	 * is sent. In both cases the tapped index in the shown list goes as
	 * EXTRA_POSITION_PHRASE_ENTRY.
	 */
	protected void startSpeaking(int currentItem) {

		Intent intent = new Intent(mContext, PracticePhraseActivity.class);

		if (!isSearch)
			intent.putExtra("EXTRA_PHRASE_LIST_DATA", entries);

		else
			intent.putExtra("EXTRA_IS_SEARCH", true);

		intent.putExtra("EXTRA_POSITION_PHRASE_ENTRY", currentItem);
		mContext.startActivity(intent);
	}

}
