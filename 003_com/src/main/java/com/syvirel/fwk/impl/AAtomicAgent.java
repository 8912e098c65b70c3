/*
 * Runs the agent lifecycle through AgentState.transitionState. Each public call checks the current
 * state against the allowed ones and marks it TRANSIENT. It then runs the matching doX hook with
 * the previous state and sets the target state. If the hook throws, the previous state comes back
 * and AgentException is thrown. The matching afterX hook runs only after a successful transition,
 * once the state is final, so it may itself call another lifecycle method. Subclasses override the
 * doX and afterX hooks rather than the public methods.
 */
package com.syvirel.fwk.impl;

import com.syvirel.fwk.AgentException;
import com.syvirel.fwk.IAgent;

import java.util.Properties;

/**
 * 
 *         Abstract agent managing its {@link IAgent.State}. On each operation,
 *         its current state is checked. 
 */
public abstract class AAtomicAgent implements IAgent {

	/**
	 * Serialization version
	 */
	protected static final long serialVersionUID = 1;

	/**
	 * Atomic state instance
	 */
	protected final AgentState state = new AgentState();

	/**
	 * Initialization parameters
	 */
	protected Properties properties;

	@Override
	public State getStatus() {
		return state.getState();
	}

	@Override
	public Properties getProperties() {
		return properties;
	}

	@Override
	public void init(final Properties properties) throws AgentException {
		// Allowed from NONE or STOPPED, so a stopped agent can be reinitialized: STOPPED to
		// TRANSIENT, then doInit(STOPPED, properties), then INIT.
		transitionState(new ITransition() {
			@Override
			public void run(State from, State to) throws AgentException {
				doInit(from, properties);
			}
		}, State.INIT, State.NONE, State.STOPPED);
		// Skipped if the transition threw, because the exception leaves the method first.
		afterInit();
	}

	protected void afterInit() {

	}

	@Override
	public void pause() throws AgentException {
		transitionState(new ITransition() {
			@Override
			public void run(State from, State to) throws AgentException {
				doPause(from);
			}
		}, State.PAUSED, State.STARTED);
		afterPause();
	}

	protected void afterPause() {

	}

	@Override
	public void resume() throws AgentException {
		transitionState(new ITransition() {
			@Override
			public void run(State from, State to) throws AgentException {
				doResume(from);
			}
		}, State.STARTED, State.PAUSED);
		afterResume();
	}

	protected void afterResume() {

	}

	@Override
	public void start() throws AgentException {
		transitionState(new ITransition() {
			@Override
			public void run(State from, State to) throws AgentException {
				doStart(from);
			}
		}, State.STARTED, State.INIT);
		afterStart();
	}

	protected void afterStart() {

	}

	@Override
	public void stop() throws AgentException {
		transitionState(new ITransition() {
			@Override
			public void run(State from, State to) throws AgentException {
				doStop(from);
			}
		}, State.STOPPED, State.STARTED, State.PAUSED);
		afterStop();
	}

	protected void afterStop() {

	}

	/**
	 * Stores the properties here and not in init, so an override that skips super leaves
	 * getProperties returning the earlier value or null.
	 */
	protected void doInit(State previousState, Properties properties) throws AgentException {
		this.properties = properties;
	}

	protected void doPause(State previousState) throws AgentException {

	}

	protected void doResume(State previousState) throws AgentException {

	}

	protected void doStart(State previousState) throws AgentException {
	}

	protected void doStop(State previousState) throws AgentException {
	}

	protected void transitionState(final ITransition onTransition,
			final State state,
			final State... expected) throws AgentException {
		this.state.transitionState(onTransition, state, expected);
	}

	/**
	 * Runs the callback with the same from and to state and then restores that state. While it
	 * runs, any lifecycle call fails with TransientAgentException.
	 */
	protected void selfTransitionState(ITransition onTransition, State... expected) throws AgentException {
		this.state.selfTransitionState(onTransition, expected);
	}
}
