/*
 * Task that raises the card's click container above its sibling views; the card holder posts it
 * after a delay.
 */
package com.garterix.garterix;

class BringContainerToFrontRunnable implements Runnable {
    final RentalCardViewHolder holder;

    BringContainerToFrontRunnable(RentalCardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.clickContainer.bringToFront();
    }
}
