package app.commentary;

import android.support.v4.app.Fragment;

/**
 * An empty fragment.
 */
public class PlaceholderFragment extends Fragment {



}
