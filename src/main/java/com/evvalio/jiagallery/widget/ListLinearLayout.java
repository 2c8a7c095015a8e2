/*
 * Shows every item of an AbsAdapter as a direct child of this LinearLayout, with no recycling:
 * each item view comes from getView with a null convertView and is added in adapter order.
 * setAdapter builds the children once and registers the inner observer, whose onChanged rebuilds
 * all of them whenever the adapter reports a change. A click on a child is forwarded to the
 * ChildItemClickListener with that item's position, but only children built while a listener is
 * set get a click handler.
 */
package com.evvalio.jiagallery.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.AbsAdapter;

public class ListLinearLayout extends LinearLayout {
	/**
	 * The adapter currently shown; the observer reads it on every change, so it stays in use after
	 * setAdapter returns.
	 */
	private AbsAdapter mAdapter;

	private MyDataSetObserver mDataSetObserver;

	private ChildItemClickListener mChildItemClickListener;

	public ListLinearLayout(Context context) {
		super(context);
	}

	public ListLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ListLinearLayout(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public void setAdapter(AbsAdapter adapter){
		if (mAdapter!=null&&mDataSetObserver!=null){
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		this.mAdapter=adapter;
		mDataSetObserver= new MyDataSetObserver();
		// The observer from a previous call is unregistered above before this one is registered.
		mAdapter.registerDataSetObserver(mDataSetObserver);
		// Drops views left from an earlier adapter so the children match the new adapter's items
		// one to one.
		if (getChildCount()>0){//先清空
			removeAllViews();
		}
		for (int i=0;i<mAdapter.getCount();i++){
			View v;
			v= adapter.getView(i, null, this);
			// The plain tag holds the position read back by the click handler; children rebuilt in
			// onChanged use the keyed view_tag slot instead.
			v.setTag(i);
			if(mChildItemClickListener!=null){
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Here v is the clicked child, so the third child reports position 2.
						mChildItemClickListener.OnChildItemClick((int)v.getTag());
					}
				});
			}
			addView(v);
		}
	}

	/**
	 * Rebuilds every child from mAdapter whenever the adapter signals a data change.
	 */
	class MyDataSetObserver extends DataSetObserver{
		@Override
		public void onChanged() {
			if (getChildCount()>0){//先清空
				removeAllViews();
			}
			for (int i=0;i<mAdapter.getCount();i++){
				View v;
				v= mAdapter.getView(i, null, ListLinearLayout.this);
				if(mChildItemClickListener!=null){
					v.setTag(R.id.view_tag,i);
					v.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mChildItemClickListener.OnChildItemClick((int) v.getTag(R.id.view_tag));
						}
					});
				}
				addView(v);
			}
			invalidate();
			super.onChanged();
		}
	}


	/**
	 * Only children built after this call, by setAdapter or the next data change, get a click
	 * handler.
	 */
	public void setOnChildItemClickListener(ChildItemClickListener mChildItemClickListener) {
		this.mChildItemClickListener = mChildItemClickListener;
	}

	public interface ChildItemClickListener {
		void OnChildItemClick(int position);
	}
}
