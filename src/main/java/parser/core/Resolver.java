/*
 * Turns a parse state plus a binding context into a match candidate.
 */
package parser.core;

import app.media.CropPicBinding;

public interface Resolver {

    matching.Candidate resolve(ParseState p, CropPicBinding ctx);

}
