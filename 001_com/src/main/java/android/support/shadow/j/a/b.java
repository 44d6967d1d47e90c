package android.support.shadow.j.a;

/** A feed slot item: its position in the feed, and whether it holds an ad placeholder. */
public interface b {
    void setIdx(int idx);

    void setIsAdPlaceHolder(boolean adPlaceHolder);
}
