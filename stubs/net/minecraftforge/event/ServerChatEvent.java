// Stand-in for Forge's ServerChatEvent.
package net.minecraftforge.event;

public class ServerChatEvent {
    private final String rawText;
    private boolean canceled;

    /**
     * Only raw text; Forge's event also carries the player.
     */
    public ServerChatEvent(String rawText) {
        this.rawText = rawText;
    }

    public String getRawText() {
        return rawText;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
