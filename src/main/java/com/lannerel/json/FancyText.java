/*
 * Builds a chat message from coloured text parts, each with optional hover, suggest, run and URL
 * actions, and renders it as the JSON that tellraw takes. The setters store the current colour and
 * action values on the builder. addText copies them into a new part, so they carry over to every
 * later part until changed. send builds the JSON, logs it and runs tellraw from the console for
 * the given player.
 */
package com.lannerel.json;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class FancyText {

	private static class Text {
		public static enum ActionType {
			ShowText("hoverEvent", "show_text"), SuggestCommand("clickEvent", "suggest_command"), RunCommand("clickEvent", "run_command"), OpenURL("clickEvent", "open_url");
			String data;
			String type;

			/**
			 * type is the JSON key (hoverEvent or clickEvent) and data is the action name written
			 * under it, taken in that order here.
			 */
			ActionType(String type, String data) {
				this.type = type;
				this.data = data;
			}
		}

		public static class Action {
			ActionType type;
			String data;

			public Action(ActionType type, String data) {
				this.type = type;
				this.data = data;
			}

		}

		private ChatColor color = ChatColor.WHITE;
		private String text = "";
		private Action[] action;

		public Text(ChatColor color, String text, Action... action) {
			this.color = color;
			this.text = text;
			this.action = action;
		}
	}

	private ArrayList<Text> data = new ArrayList<Text>();
	private ChatColor color = ChatColor.WHITE;
	private String hovertext = "";
	private String suggestcommand = "";
	private String url = "";
	private String command = "";

	public FancyText setColor(ChatColor color) {
		this.color = color;
		return this;
	}

	public FancyText addText(String text) {
		data.add(new Text(color, text, new Text.Action(Text.ActionType.ShowText, hovertext), new Text.Action(Text.ActionType.SuggestCommand, suggestcommand), new Text.Action(Text.ActionType.RunCommand, command), new Text.Action(Text.ActionType.OpenURL, url)));
		return this;
	}

	public FancyText addHoverText(String text, String hovertext) {
		this.setHoverText(hovertext);
		this.addText(text);
		return this;
	}

	public FancyText addURLText(String text, String url) {
		this.setURL(url);
		this.addText(text);
		return this;
	}

	public FancyText addRunCommandText(String text, String com) {
		this.setRunCommand(com);
		this.addText(text);
		return this;
	}

	public FancyText addCommandSuggestText(String text, String command) {
		this.setCommandSuggestText(command);
		this.addText(text);
		return this;
	}

	public FancyText setHoverText(String string) {
		this.hovertext = string;
		return this;
	}

	public FancyText setRunCommand(String string) {
		// Callers pass the command without its slash: "mine list" is stored as "/mine list".
		this.command = "/" + string;
		return this;
	}

	public FancyText setURL(String string) {
		this.url = string;
		return this;
	}

	public FancyText setCommandSuggestText(String string) {
		this.suggestcommand = "/" + string;
		return this;
	}

	public static FancyText n() {
		return new FancyText();
	}

	public String build() {
		// Quotes and backslashes in text and action values are escaped for JSON.
		String text = "{\"text\":\"\",\"extra\":[";
		for (Text t : data) {
			text += "{\"text\":\"";
			text += escape(t.text);
			text += "\",\"color\":\"";
			text += t.color.name().toLowerCase();
			text += "\"";
			for (Text.Action a : t.action) {
				// Actions whose value is empty are left out, so a part with no hover or click
				// settings renders as just text and colour.
				if (!a.data.equalsIgnoreCase("")) {
					text += ",\"" + a.type.type + "\":{\"action\":\"" + a.type.data + "\",\"value\":\"";
					text += escape(a.data);
					text += "\"}";
				}
			}
			text += "},";
		}
		// Drops the comma after the last part before closing the array.
		text = text.substring(0, text.length() - 1);
		text += "]}";
		return text;
	}

	private static String escape(String string) {
		return string.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	public void send(Player p) {
		String json = build();
		Bukkit.getLogger().info(json);
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "tellraw " + p.getName() + " " + json);
	}

	public FancyText addBukkitText(String string) {
		String s = "";
		for (char c : string.toCharArray()) {
			s += c;
			// a complete color code was just read: flush the text before it and switch color
			if (s.length() != ChatColor.stripColor(s).length()) {
				// The buffer now ends in the section sign and a code character. For "Hi§a" the
				// split gives "Hi" and "a", so "Hi" is added in the old colour and green becomes
				// the colour for what follows. A leading code adds an empty part first.
				String[] sp = s.split("§");
				this.addText(sp[0]);
				this.setColor(ChatColor.getByChar(sp[1]));
				s = "";
			}
		}
		// Text after the last colour code is added as a final part.
		if (s.length() > 0) {
			this.addText(s);
		}
		return this;
	}
}
