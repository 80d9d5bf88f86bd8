/*
 * Binds the product comments list, where each row shows a commenter's name and comment text. Rows
 * are inflated with the fragment's shared inflater only when the ListView offers no recycled view.
 * A CommentViewHolder stored in the view's tag caches the two TextViews, so recycled rows skip the
 * findViewById lookups.
 */
package com.sytevio.commune.activity.mall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.model.ProductCommentsModel;

import java.util.List;

class CommentAdapter extends BaseAdapter{
		List<ProductCommentsModel> comments;
		final ProductCommentFragment fragment;


		public CommentAdapter(ProductCommentFragment productCommentFragment,
				List<ProductCommentsModel> list) {
			fragment=productCommentFragment;
			comments=list;
		}

		@Override
		public int getCount() {
			return comments.size();
		}

		@Override
		public Object getItem(int position) {
			return comments.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id, so ids hold only while the list is unchanged.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommentViewHolder holder = null;
			if(convertView==null){
				holder = new CommentViewHolder();
				convertView = fragment.inflater.inflate(R.layout.fragment_mall_porduct_comment_item, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.content = (TextView) convertView.findViewById(R.id.content);
				convertView.setTag(holder);
			}else{
				holder = (CommentViewHolder) convertView.getTag();
			}
			holder.name.setText(comments.get(position).getUser_name());
			holder.content.setText(comments.get(position).getComment_content());
			
			return convertView;
		}
		
	}
