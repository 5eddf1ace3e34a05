// Stand-in for the image view of the PDF viewer library (not served by any registry): the app only
// names the class, for its log tag.
package es.voghdev.pdfviewpager.library.subscaleview;

/**
 * Empty here, unlike the library's class, which is an Android image view.
 */
public class SubsamplingScaleImageView {
}
