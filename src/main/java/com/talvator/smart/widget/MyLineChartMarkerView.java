package com.talvator.smart.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.talvator.smart.R;

import java.util.Locale;

/**
 * Marker over the touched point of a sensor chart: the value with the unit of the chart's
 * quantity (the same lineType numbering as the chart cards: 0 temperature, 1 humidity, 2 to 4
 * PM, 5 illuminance, 6 CO2, 7 formaldehyde, 8 VOC).
 */
public class MyLineChartMarkerView extends MarkerView {

    /**
     * Indexed by lineType. An entry must be added here for every new chart type.
     */
    private static final String[] UNITS = {"℃", "%", "μg/m³", "μg/m³", "μg/m³", "lux", "%", "mg/m³", "mg/m³"};

    private final TextView tvContent;
    private final int lineType;

    public MyLineChartMarkerView(Context context, int lineType, int layoutResource) {
        super(context, layoutResource);
        this.lineType = lineType;
        tvContent = findViewById(R.id.tv_marker_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // A lineType outside the table shows the value without a unit.
        String unit = lineType >= 0 && lineType < UNITS.length ? UNITS[lineType] : "";
        // Formaldehyde and VOC are small decimals; the others are shown to one decimal.
        String format = lineType == 7 || lineType == 8 ? "%.3f%s" : "%.1f%s";
        // Locale.US keeps the decimal point a dot whatever the device locale.
        tvContent.setText(String.format(Locale.US, format, e.getY(), unit));
        // super measures and lays out the marker, so the text is set first.
        super.refreshContent(e, highlight);
    }
}
