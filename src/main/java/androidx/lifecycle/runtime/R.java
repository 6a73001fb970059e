package androidx.lifecycle.runtime;

public final class R {
  private R() {} // prevent instantiation

  public static final class id {
    private id() {} // prevent instantiation

    public static int view_tree_lifecycle_owner = 2131364122;
  }
}
