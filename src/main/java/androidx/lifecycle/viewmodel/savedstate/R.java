package androidx.lifecycle.viewmodel.savedstate;

public final class R {
  private R() {} // prevent instantiation

  public static final class id {
    private id() {} // prevent instantiation

    public static int view_tree_saved_state_registry_owner = 2131364123;
    public static int view_tree_view_model_store_owner = 2131364124;
  }
}
