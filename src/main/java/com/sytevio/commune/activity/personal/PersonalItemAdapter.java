/*
 * Backs a list or grid of fixed personal-menu entries. The constructor pairs each title with an
 * image resource in a GridViewPicture, and getView binds these to recycled rows whose child views
 * are cached in a PersonalItemHolder kept in the row's tag.
 */
package com.sytevio.commune.activity.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.model.GridViewPicture;

import java.util.ArrayList;
import java.util.List;

class PersonalItemAdapter extends BaseAdapter {

    final PersonalFragment host;
    private List<GridViewPicture> pictures = new ArrayList<GridViewPicture>();
    private LayoutInflater inflater;

    public PersonalItemAdapter(PersonalFragment host, String[] itemTitle, int[] itemImages, Context context) {
        this.host = host;

        inflater = LayoutInflater.from(context);

        // Pairs the arrays by index and is driven by itemImages, so itemTitle must have at least
        // as many entries, and extra titles are ignored; two images and three titles give two
        // items.
        for (int i = 0; i < itemImages.length; i++){
            pictures.add(new GridViewPicture(itemTitle[i], itemImages[i]));
        }

    }

    @Override
    public int getCount() {
        return pictures != null ? pictures.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        PersonalItemHolder holder = null;
        // A row is inflated only when no recycled view is offered; otherwise its holder comes back
        // from the tag set below, which avoids repeating findViewById.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.fragment_personal_item, null);
            holder = new PersonalItemHolder();
            holder.title = (TextView) convertView.findViewById(R.id.item_tv);
            holder.image = (ImageView) convertView.findViewById(R.id.item_img);
            convertView.setTag(holder);
        } else {
            holder = (PersonalItemHolder) convertView.getTag();
        }

        // Both views are rebound on every call, since a recycled row still shows its previous
        // item.
        holder.title.setText(pictures.get(position).getTitle());
        holder.image.setImageResource(pictures.get(position).getImageId());

        return convertView;
    }

}
