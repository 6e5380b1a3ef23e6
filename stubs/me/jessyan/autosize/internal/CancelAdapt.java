// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served by the registry): marks an activity that keeps the
// system's own screen density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
