package gartetor.com.br.nufitness.utils;

import java.util.ArrayList;

/** Keeps strong references to Glide targets so they are not collected while an image loads. */
public class Targets extends ArrayList<Object> {
}
