// Stand-in for the warfare mod (not the real mod): plain replacement for the host.
package net.mcreator.valkyrienwarium.block;

/** A rotator base turning about the vertical axis; otherwise as {@link RotatorBlock}. */
public class VerticalRotatorBlock extends RotatorBlock {
}
