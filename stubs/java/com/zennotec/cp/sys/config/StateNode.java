// Stand-in for the panel's StateNode: the saved state of a page.
package com.zennotec.cp.sys.config;

public interface StateNode {
}
