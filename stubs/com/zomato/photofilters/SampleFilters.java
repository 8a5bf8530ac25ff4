// Stand-in for the photo-filter library, which no registry serves: five looks made of
// brightness, contrast, saturation and a colour overlay.
package com.zomato.photofilters;

import com.zomato.photofilters.imageprocessors.Filter;

public class SampleFilters {
    public static Filter getStarLitFilter() {
        return new Filter(20, 1.4f, 1.2f, 0x20FFF0C0);
    }

    public static Filter getBlueMessFilter() {
        return new Filter(0, 1.1f, 0.8f, 0x402060FF);
    }

    public static Filter getAweStruckVibeFilter() {
        return new Filter(10, 1.2f, 1.6f, 0x30FF40C0);
    }

    public static Filter getLimeStutterFilter() {
        return new Filter(0, 1f, 1f, 0x4080FF00);
    }

    public static Filter getNightWhisperFilter() {
        return new Filter(-40, 1.2f, 0.4f, 0x30000040);
    }
}
