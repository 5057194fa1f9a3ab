package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

/**
 * Stand-in for the support library's RecyclerView, which no registry here serves: a GridLayout
 * that creates and binds one holder per item of its adapter, with no recycling.
 */
public class RecyclerView extends GridLayout {

	public static final int NO_POSITION = -1;

	public RecyclerView(Context context) {
		super(context);
	}

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public <VH extends ViewHolder> void setAdapter(Adapter<VH> adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			// viewType is always 0 here; the real RecyclerView passes getItemViewType.
			VH holder = adapter.onCreateViewHolder(this, 0);
			holder.position = i;
			adapter.onBindViewHolder(holder, i);
			addView(holder.itemView);
		}
	}

	public abstract static class Adapter<VH extends ViewHolder> {
		public abstract VH onCreateViewHolder(android.view.ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();
	}

	public abstract static class ViewHolder {
		public final View itemView;
		int position = NO_POSITION;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}

		public final int getAdapterPosition() {
			return position;
		}
	}
}
