/*
 * One-shot chat listener that captures the next chat line from one player and stores it as the
 * setting named by type. Events creates and registers it. After the first matching message it
 * cancels that chat, so it is not broadcast, and unregisters itself.
 */
package cz.galvevio.simplejoinmessage;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class TempMessage implements Listener {

    private final Player player;
    private final String type;
    private final Events events;

    public TempMessage(Player player, String type, Events events) {
        this.player = player;
        this.type = type;
        this.events = events;
    }

    @EventHandler
    public void onAsyncPlayerChat(AsyncPlayerChatEvent event) {
        // Chat from any other player passes through untouched and leaves this listener registered.
        if (!event.getPlayer().equals(player)) return;

        try {
            // type is matched case-insensitively against the strings Gui passes; an unmatched type
            // changes nothing but still cancels the message and ends the prompt.
            switch (type.toLowerCase()) {
                case "firstjoin":
                    events.setFirstJoinMessage(event.getMessage());
                    player.sendMessage(Utils.chat("&eSimpleJoinMessage &aFirst join message has been set!"));
                    break;
                case "join":
                    events.setJoinMessage(event.getMessage());
                    player.sendMessage(Utils.chat("&eSimpleJoinMessage &aJoin message has been set!"));
                    break;
                case "leave":
                    events.setLeaveMessage(event.getMessage());
                    player.sendMessage(Utils.chat("&eSimpleJoinMessage &aLeave message has been set!"));
                    break;
                case "title":
                    events.setTitle(event.getMessage());
                    player.sendMessage(Utils.chat("&eSimpleJoinMessage &aTitle has been set!"));
                    break;
                case "servername":
                    events.setServerName(event.getMessage());
                    player.sendMessage(Utils.chat("&eSimpleJoinMessage &aServer name has been set!"));
                    break;
                case "subtitle":
                    events.setSubtitle(event.getMessage());
                    player.sendMessage(Utils.chat("&eSimpleJoinMessage &aSubtitle has been set!"));
                    break;
                // Duration types parse the raw message: "20" gives 20, while text such as "2s"
                // throws NumberFormatException, which is reported below.
                case "fadein":
                    events.setFadeIn(Integer.parseInt(event.getMessage()));
                    player.sendMessage(Utils.chat("&eSimpleJoinMessage &aFade-in duration has been set!"));
                    break;
                case "stay":
                    events.setStay(Integer.parseInt(event.getMessage()));
                    player.sendMessage(Utils.chat("&eSimpleJoinMessage &aStay duration has been set!"));
                    break;
                case "fadeout":
                    events.setFadeOut(Integer.parseInt(event.getMessage()));
                    player.sendMessage(Utils.chat("&eSimpleJoinMessage &aFade-out duration has been set!"));
                    break;
            }
        } catch (NumberFormatException e) {
            player.sendMessage(Utils.chat("&eSimpleJoinMessage &cThat is not a number!"));
        }
        // Cancelling and unregistering run after both success and a parse error, so a bad number
        // ends the prompt and the player must start it again from the menu.
        event.setCancelled(true);

        AsyncPlayerChatEvent.getHandlerList().unregister(this);
    }
}
