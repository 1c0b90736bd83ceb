// Stand-in for ysnows page's PageBehavior: only carries the page-change callback.
package com.ysnows.page;

public class PageBehavior {
    public interface OnPageChanged {
        void toTop();

        void toBottom();
    }
}
