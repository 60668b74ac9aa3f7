/*
 * Builds a user-agent string from name/version entries supplied by the component container. Those
 * entries are joined once at construction, and each getAgent call appends the entries the
 * AgentConfig instance holds at that moment.
 */
package app.agent;

import java.util.Iterator;
import java.util.Set;

import components.Component;
import components.ComponentContainer;
import components.Dependency;

public class UserAgentProvider implements UserAgentSource {

	private final String agents;
	private final AgentConfig extras;

	UserAgentProvider(Set<AgentEntry> agents, AgentConfig extras) {
		this.agents = joinAgents(agents);
		this.extras = extras;
	}

	public static Component<UserAgentSource> component() {
		return Component.builder(UserAgentSource.class)
				.add(Dependency.setOf(AgentEntry.class))
				.factory(c -> create(c))
				.build();
	}

	private static UserAgentSource create(ComponentContainer c) {
		return new UserAgentProvider(
				c.setOf(AgentEntry.class), AgentConfig.getInstance());
	}

	/**
	 * Each entry becomes name/version, with single spaces between entries in iterator order, so {a
	 * 1, b 2} gives "a/1 b/2"; an empty set gives "".
	 */
	private static String joinAgents(Set<AgentEntry> agents) {
		StringBuilder result = new StringBuilder();

		Iterator<AgentEntry> iter = agents.iterator();
		while (iter.hasNext()) {
			AgentEntry entry = iter.next();
			result
					.append(entry.getName())
					.append('/')
					.append(entry.getVersion());

			if (iter.hasNext()) {
				result.append(' ');
			}
		}

		return result.toString();
	}

	@Override
	public String getAgent() {
		if (extras.getEntries().isEmpty()) {
			return agents;
		} else {
			// Extras are joined again on every call, after one separating space.
			return agents + ' ' + joinAgents(extras.getEntries());
		}
	}
}
