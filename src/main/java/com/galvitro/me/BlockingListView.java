package com.galvitro.me;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The chat message list (MessageScreen). It behaves as a plain ListView.
 */
public class BlockingListView extends ListView {

	public BlockingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
