// Stand-in for GeckoLib 4 (not its code), written from the mod's calls.
package software.bernie.geckolib.core.object;

public enum PlayState { CONTINUE, STOP }
