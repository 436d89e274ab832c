/*
 * Feeds log lines to a list view, one row per line, with each row colored by the level tag found
 * in it and keyword hits given a background highlight. Lines and keywords are kept in two lists,
 * and each mutator calls notifyDataSetChanged so the list redraws. Filtering happens per row in
 * getView, which hides rows that do not match instead of dropping them, so getCount and positions
 * cover every stored line.
 */
package com.ew.logbubble;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ew.logbubble.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LogAdapter extends BaseAdapter {
    public Context context;
    /**
     * Held by reference: the constructor and setKeywords keep the caller's list itself, so
     * clearKeywords empties that same list.
     */
    public List<String>         keywords;
    /**
     * Created empty in the constructor; setLines copies into it rather than adopting the caller's
     * list.
     */
    public List<String>         lines;

    public LogAdapter(Context context, List<String> keywords) {
        this.context = context;
        this.keywords = keywords;
        this.lines = new ArrayList<String>();
    }

    public void addLine(String line) {
        if (lines == null) {
            return;
        }
        lines.add(line);
        notifyDataSetChanged();

    }

    public void setLines(List<String> lines) {
        this.lines.clear();
        this.lines.addAll(lines);
        notifyDataSetChanged();

    }

    public List<String> getKeywords() {
        return keywords;
    }

    public List<String> getLines() {
        return lines;
    }

    @Override
    public int getCount() {
        return (lines == null ? 0 : lines.size());
    }

    @Override
    public Object getItem(int position) {
        return (lines == null ? null : lines.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.getOrCreate(context, convertView, parent, "ew_log_item");
        TextView textView = (TextView) viewHolder.findViewCached("ew_log_item_tv");
        String line = lines.get(position);
        textView.setText(highlight(line));
        // A hidden row still counts in getCount; only its text view is collapsed.
        textView.setVisibility(matchesFilter(line) ? View.VISIBLE : View.GONE);
        return viewHolder.getRootView();
    }

    private Spannable highlight(String text) {
        // The tags are checked in the order D, I, W, E and the first one present wins, so a line
        // holding both " I " and " E " gets level 2; with none of them the level is -1.
        int level = text.contains(" D ") ? 1 : (text.contains(" I ") ? 2 : (text.contains(" W ") ? 3 : (text.contains(" E ") ? 4 : -1)));
        SpannableString highlighted = new SpannableString(text);
        SpannableString ss = highlighted;
        ss.setSpan(new ForegroundColorSpan(levelColor(level)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (keywords != null && !keywords.isEmpty()) {
            for (String keyword : keywords) {
                if (TextUtils.isEmpty(keyword)) {
                    continue;
                }
                // Only the line is lowercased; each keyword is searched for exactly as stored.
                String lowercaseText = text.toLowerCase();
                int index = lowercaseText.indexOf(keyword);
                while (index != -1) {
                    ss.setSpan(new BackgroundColorSpan(0xffb57bff), index, index + keyword.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Restarting at index + 1 also finds overlapping matches: keyword "aa" in
                    // "aaa" is marked at 0 and at 1.
                    index = lowercaseText.indexOf(keyword, index + 1);
                }
            }
        }
        return highlighted;
    }

    public void clearKeywords() {
        if (keywords == null) {
            return;
        }
        keywords.clear();
        notifyDataSetChanged();

    }

    public void clearLines() {
        if (lines == null) {
            return;
        }
        lines.clear();
        notifyDataSetChanged();
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
        notifyDataSetChanged();
    }

    private boolean matchesFilter(String line) {
        if (TextUtils.isEmpty(line)) {
            // Empty or null lines are always hidden, even when no keywords are set.
            return false;
        } else if (keywords == null || keywords.isEmpty()) {
            return true;
        } else {
            for (String keyword : keywords) {
                if (TextUtils.isEmpty(keyword)) {
                    continue;
                }
                // One matching keyword is enough; empty keywords are skipped, so a list holding
                // only empty keywords hides every line.
                if (line.toLowerCase().contains(keyword)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Turns the level from highlight into an ARGB text color; -1 and any other value fall through
     * to the default.
     */
    private int levelColor(int level) {
        switch (level) {
            case 1:
                return 0xff68b8f9;
            case 2:
                return 0xff29cb62;
            case 3:
                return 0xffe6ef1e;
            case 4:
                return 0xffff6b68;
            default:
                return 0xffffffff;
        }
    }
}
