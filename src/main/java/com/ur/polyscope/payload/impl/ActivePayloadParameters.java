/*
 * Merges three injected robot-state streams (mass, centre of gravity and inertia) into one
 * combined payload value. The latest value is kept in a public field that other code, such as the
 * payload service, reads.
 */
package com.ur.polyscope.payload.impl;

import com.ur.lang.react.Consumer;
import com.ur.lang.react.Function;
import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.polyscope.payload.common.BasicPayloadDomainComponent;
import com.ur.polyscope.payload.robotstate.model.PayloadCoG;
import com.ur.polyscope.payload.robotstate.model.PayloadInertia;
import com.ur.polyscope.payload.robotstate.model.PayloadMass;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ActivePayloadParameters {
	/**
	 * Null until the combined recipe first delivers a value; after that it is written only by the
	 * subscription made in the constructor.
	 */
	public BasicPayloadDomainComponent activePayload;

	@Inject
	public ActivePayloadParameters(@Source(PayloadMass.class) Recipe<PayloadMass> massRecipe,
								   @Source(PayloadCoG.class) Recipe<PayloadCoG> cogRecipe,
								   @Source(PayloadInertia.class) Recipe<PayloadInertia> inertiaRecipe) {
		Recipe<BasicPayloadDomainComponent> payloadCompositeRecipe =
			Recipe.combineLatest(new Function<Object[], BasicPayloadDomainComponent>() {
				@Override
				public BasicPayloadDomainComponent call(Object[] o) {
					// The array indexes follow the recipe array passed below: 0 is mass, 1 is
					// centre of gravity and 2 is inertia. Reordering either side breaks these
					// casts.
					return new BasicPayloadDomainComponent(((PayloadMass) o[0]).mass,
						((PayloadCoG) o[1]).cog, ((PayloadInertia) o[2]).inertiaMatrix);
				}
			}, new Recipe[] {massRecipe, cogRecipe, inertiaRecipe});

		// The field only starts filling once this singleton has been constructed, because the
		// subscription is set up here.
		payloadCompositeRecipe.subscribe(new Consumer<BasicPayloadDomainComponent>() {
			@Override
			public void accept(BasicPayloadDomainComponent basicPayloadDomainComponent) {
				ActivePayloadParameters.this.activePayload = basicPayloadDomainComponent;
			}
		});
	}
}
