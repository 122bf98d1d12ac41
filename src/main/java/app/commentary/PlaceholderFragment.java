package app.commentary;

import a.b.g.a.e_2;

/**
 * An empty fragment.
 */
public class PlaceholderFragment extends e_2 {



}
