/*
 * Shows countries in an ArrayAdapter with a letter header over the first row of each index letter.
 * It also backs a fast-scroll index through SectionIndexer. The constructor walks the item list
 * once and records each section's letter and its first position in two parallel lists. The three
 * SectionIndexer methods only read those lists, so they reflect the list as it was at
 * construction. getView recomputes headers by comparing each row with the row before it, and
 * search mode hides them all.
 */
package com.talvator.smart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talvator.smart.R;
import com.talvator.smart.bean.CountryViewBean;
import com.talvator.smart.widget.contact.ContactItemInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Country list rows: the name and "+code", with a letter header over the first entry of each
 * index letter (not in search mode). Sections follow the entries' index letters, in list order.
 */
public class CountryAdpater extends ArrayAdapter<ContactItemInterface> implements SectionIndexer {

    private final int resource;
    private boolean inSearchMode = false;
    /**
     * sections and sectionPositions are parallel: entry i is a letter and the list position where
     * that run begins.
     */
    private final List<String> sections = new ArrayList<>();
    private final List<Integer> sectionPositions = new ArrayList<>();

    public CountryAdpater(Context context, int resource, List<ContactItemInterface> items) {
        super(context, resource, items);
        this.resource = resource;
        // A new section starts whenever the letter differs from the previous item's. For letters
        // A, A, B, A this gives sections A, B, A at positions 0, 2 and 3, so a letter repeats if
        // the list is not grouped.
        for (int i = 0; i < items.size(); i++) {
            String letter = items.get(i).getItemForIndex();
            if (sections.isEmpty() || !sections.get(sections.size() - 1).equals(letter)) {
                sections.add(letter);
                sectionPositions.add(i);
            }
        }
    }

    public void setInSearchMode(boolean inSearchMode) {
        this.inSearchMode = inSearchMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        TextView tvSection = view.findViewById(R.id.tv_country_section);
        TextView tvName = view.findViewById(R.id.tv_country_name);
        TextView tvCode = view.findViewById(R.id.tv_country_code);

        ContactItemInterface item = getItem(position);
        tvName.setText(item.getDisplayInfo());
        if (item instanceof CountryViewBean) {
            // Only CountryViewBean items carry a dialling number. Other items get an empty code so
            // a recycled row does not keep an old one.
            tvCode.setText("+" + ((CountryViewBean) item).getNumber());
        } else {
            tvCode.setText("");
        }
        String letter = item.getItemForIndex();
        // The same run rule as the constructor, checked against the previous row, so headers line
        // up with the section positions.
        boolean firstOfSection = position == 0 || !letter.equals(getItem(position - 1).getItemForIndex());
        if (!inSearchMode && firstOfSection) {
            tvSection.setVisibility(View.VISIBLE);
            tvSection.setText(letter);
        } else {
            tvSection.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public Object[] getSections() {
        return sections.toArray();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // An out-of-range section index jumps to the top instead of throwing.
        if (sectionIndex < 0 || sectionIndex >= sectionPositions.size()) {
            return 0;
        }
        return sectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Scans from the last section backwards for the first start at or before the position.
        // With starts 0, 2 and 3, position 2 gives section 1.
        for (int i = sectionPositions.size() - 1; i >= 0; i--) {
            if (position >= sectionPositions.get(i)) {
                return i;
            }
        }
        return 0;
    }
}
