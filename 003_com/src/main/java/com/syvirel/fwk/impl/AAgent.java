/*
 * Tracks the agent's lifecycle in a shared AgentState and has each lifecycle call move it only
 * from allowed states. Each of init, pause, resume, start and stop sets the new state directly,
 * with no callback, and throws AgentException if the current state is not one of those listed.
 */
package com.syvirel.fwk.impl;

import com.syvirel.fwk.AgentException;
import com.syvirel.fwk.IAgent;

import java.util.Properties;

/**
 *
 * This class is deprecated.
 *
 *
 *
 * Abstract agent managing its {@link IAgent.State}.
 * On each operation, its current state is checked.
 *
 *
 */
@Deprecated
public abstract class AAgent implements IAgent {

	/** Serialization version */
	static protected final long serialVersionUID = -2544141154305019317L;

	/** Atomic state instance */
	protected final AgentState state = new AgentState();

	/** Initialization parameters */
	protected Properties properties;

	@Override
	public State getStatus() {
		return state.getState();
	}

	@Override
	public Properties getProperties() {
		return properties;
	}

	protected void setStatus(IAgent.State status){
		// Bypasses the expected-state check, but still throws IllegalStateException while another
		// thread holds the state TRANSIENT.
		state.setState(status);
	}

	@Override
	public void init(Properties properties) throws AgentException {
		// The state check comes first, so a rejected init leaves the previous properties in place.
		state.setState(State.INIT, State.NONE, State.PAUSED);
		this.properties = properties;
	}

	@Override
	public void pause() throws AgentException {
		state.setState(State.PAUSED, State.STARTED);
	}

	@Override
	public void resume() throws AgentException {
		state.setState(State.STARTED, State.PAUSED);
	}

	@Override
	public void start() throws AgentException {
		state.setState(State.STARTED, State.INIT);
	}

	@Override
	public void stop() throws AgentException {
		state.setState(State.STOPPED, State.STARTED, State.PAUSED);
	}

	/**
	 * Holds the state TRANSIENT while the callback runs. If the callback throws, it restores the
	 * previous state.
	 */
	protected void transitionState(final ITransition onTransition, final State state, final State... expected) throws AgentException{
		this.state.transitionState(onTransition, state, expected);
	}

}
