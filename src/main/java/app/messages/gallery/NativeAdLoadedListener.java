package app.messages.gallery;

import com.google.android.gms.ads.formats.j;

class NativeAdLoadedListener implements j.a_2 {
    final ImageListFragment fragment;
    NativeAdLoadedListener(ImageListFragment fragment) { this.fragment = fragment; }
    @Override
    public void a(j nativeAd) {
        // Each loaded ad goes after the next block of six items
        if ((fragment.pageNumber * 6) < fragment.items.size()) {
            int position = fragment.pageNumber * 6;
            fragment.adapter.addItem(position, nativeAd);
            fragment.adapter.d();
            fragment.pageNumber++;
        }
    }
}
