// Stand-in for the YouTube player library's player interface (YouTubePlayer) and its nested
// listener, style and provider types.
package c.b.a.c.a;

public interface d_2 {

    // OnInitializedListener
    interface a_2 {
        void a(c_2 provider, d_2 player, boolean wasRestored);

        void a(c_2 provider, c.b.a.c.a.c_2 result);
    }

    // PlayerStyle
    enum b_2 {
        /**
         * The library's PlayerStyle also has MINIMAL and CHROMELESS.
         */
        DEFAULT
    }

    // Provider
    interface c_2 {
    }
}
