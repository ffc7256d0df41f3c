package com.lanravo.util;

import android.util.SparseBooleanArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Static logging facade. Every static log call is delegated to the single root tree, not directly
 * to the planted trees.
 */
public final class Timber {
  private Timber() {
    throw new AssertionError("No instances.");
  }

  /** Log a debug message with optional format args. */
  public static void d(String message, Object... args) {
    TREE_OF_SOULS.d(message, args);
  }

  /** Log a debug message with an exception. */
  public static void d(Throwable t, String message, Object... args) {
    TREE_OF_SOULS.d(t, message, args);
  }

  /** Log an error message with optional format args. */
  public static void e(String message, Object... args) {
    TREE_OF_SOULS.e(message, args);
  }

  /** Log an error with an exception. */
  public static void e(Throwable t, String message, Object... args) {
    TREE_OF_SOULS.e(t, message, args);
  }

  /** Log an info message with optional format args. */
  public static void i(String message, Object... args) {
    TREE_OF_SOULS.i(message, args);
  }

  /** Log an info message with an exception. */
  public static void i(Throwable t, String message, Object... args) {
    TREE_OF_SOULS.i(t, message, args);
  }

  /** Log a verbose message with optional format args. */
  public static void v(String message, Object... args) {
    TREE_OF_SOULS.v(message, args);
  }

  /** Log a verbose message with an exception. */
  public static void v(Throwable t, String message, Object... args) {
    TREE_OF_SOULS.v(t, message, args);
  }

  /** Log a warning message with optional format args. */
  public static void w(String message, Object... args) {
    TREE_OF_SOULS.w(message, args);
  }

  /** Log a warning with an exception. */
  public static void w(Throwable t, String message, Object... args) {
    TREE_OF_SOULS.w(t, message, args);
  }

  /**
    * Set the tag on every planted tagged tree.
    */
  public static Tree tag(String tag) {
    // TAGGED_TREES keys are positions in FOREST. The root tree is returned so a log call can be
    // chained after tagging.
    for (int i = 0, size = TAGGED_TREES.size(); i < size; i++) {
      ((TaggedTree) FOREST.get(TAGGED_TREES.keyAt(i))).tag(tag);
    }
    return TREE_OF_SOULS;
  }

  /**
    * Returns Timber's own tree, which the static logging methods delegate to.
    */
  public static Tree asTree() {
    return TREE_OF_SOULS;
  }

  /** Add a new logging tree. */
  public static void plant(Tree tree) {
    if (tree == null) {
      throw new NullPointerException("tree == null");
    }
    if (tree == TREE_OF_SOULS) {
      throw new IllegalArgumentException("Cannot plant Timber into itself.");
    }
    if (tree instanceof TaggedTree) {
      // The size is read before add(), so the key equals the new tree's index.
      TAGGED_TREES.append(FOREST.size(), true);
    }
    FOREST.add(tree);
  }

  /** Remove a planted tree. */
  public static void uproot(Tree tree) {
    for (int i = 0, size = FOREST.size(); i < size; i++) {
      // Matches by identity, not equals(). Only the first occurrence is removed.
      if (FOREST.get(i) == tree) {
        FOREST.remove(i);
        TAGGED_TREES.clear();
        for (int j = 0, n = FOREST.size(); j < n; j++) {
          if (FOREST.get(j) instanceof TaggedTree) {
            TAGGED_TREES.append(j, true);
          }
        }
        return;
      }
    }
    throw new IllegalArgumentException("Cannot uproot tree which is not planted: " + tree);
  }

  /** Remove all planted trees. */
  public static void uprootAll() {
    TAGGED_TREES.clear();
    FOREST.clear();
  }

  /** A logging destination. */
  public interface Tree {
    void v(String message, Object... args);

    void v(Throwable t, String message, Object... args);

    void d(String message, Object... args);

    void d(Throwable t, String message, Object... args);

    void i(String message, Object... args);

    void i(Throwable t, String message, Object... args);

    void w(String message, Object... args);

    void w(Throwable t, String message, Object... args);

    void e(String message, Object... args);

    void e(Throwable t, String message, Object... args);
  }

  /** A tree that takes the tag set through {@link Timber#tag(String)}. */
  public interface TaggedTree extends Tree {
    void tag(String tag);
  }

  /** The root tree: hands each call to every planted tree. */
  private static final class SoulTree implements Tree {
    @Override public void v(String message, Object... args) {
      for (Tree tree : FOREST) tree.v(message, args);
    }

    @Override public void v(Throwable t, String message, Object... args) {
      for (Tree tree : FOREST) tree.v(t, message, args);
    }

    @Override public void d(String message, Object... args) {
      for (Tree tree : FOREST) tree.d(message, args);
    }

    @Override public void d(Throwable t, String message, Object... args) {
      for (Tree tree : FOREST) tree.d(t, message, args);
    }

    @Override public void i(String message, Object... args) {
      for (Tree tree : FOREST) tree.i(message, args);
    }

    @Override public void i(Throwable t, String message, Object... args) {
      for (Tree tree : FOREST) tree.i(t, message, args);
    }

    @Override public void w(String message, Object... args) {
      for (Tree tree : FOREST) tree.w(message, args);
    }

    @Override public void w(Throwable t, String message, Object... args) {
      for (Tree tree : FOREST) tree.w(t, message, args);
    }

    @Override public void e(String message, Object... args) {
      for (Tree tree : FOREST) tree.e(message, args);
    }

    @Override public void e(Throwable t, String message, Object... args) {
      for (Tree tree : FOREST) tree.e(t, message, args);
    }
  }

  /**
   * Copy-on-write, so readers iterating the list see a stable snapshot while trees are planted or
   * uprooted.
   */
  static final List<Tree> FOREST = new CopyOnWriteArrayList<>();
  static final SparseBooleanArray TAGGED_TREES = new SparseBooleanArray();
  private static final Tree TREE_OF_SOULS = new SoulTree();
}
