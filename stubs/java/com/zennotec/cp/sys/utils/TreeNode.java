// Stand-in for the panel's TreeNode: a node of a tree that a Browser walks.
package com.zennotec.cp.sys.utils;

public interface TreeNode {

    String getName();

    TreeNode getParent();

    boolean hasSubItems();

    TreeNode[] getSubItems();
}
